/*
 * A single process-wide lock handed out as a token: getLock returns a fresh held token, or null
 * while one is held, and unlock or forceUnlock releases it; every check and change runs under
 * LOCK_OBJ.
 */
package lanvivan.manage.server.dataimpl.com;

public class EnvHandleLock {
	private static EnvHandleLock LOCK = new EnvHandleLock();
	private volatile boolean isLocked = false;//状態。
	private static EnvHandleLock LOCK_OBJ = new EnvHandleLock();//Lock object.

	private EnvHandleLock(){
		//DO NOTHING.
	}

	public static EnvHandleLock getLock(){
		synchronized(LOCK_OBJ) {
			if(LOCK.isLocked()){
				return null;
			}
			LOCK = new EnvHandleLock();
			LOCK.lock();
			return LOCK;
		}
	}

	/**
	 * Returns false only for a null token; any non-null token is released and reported as true.
	 */
	public static boolean unlock(EnvHandleLock lock){
		synchronized(LOCK_OBJ) {
			if(null != lock){
				lock.unlock();
				return true;
			}else{
				return false;
			}
		}
	}

	public static void forceUnlock(){
		synchronized(LOCK_OBJ) {
			LOCK.unlock();
		}
	}

	private boolean isLocked(){
		return this.isLocked;
	}

	private void unlock(){
		this.isLocked = false;
	}

	private void lock(){
		this.isLocked = true;
	}
}
