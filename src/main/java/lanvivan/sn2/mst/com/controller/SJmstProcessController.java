/*
 * Runs a list of tasks one after another on its own thread and turns their anticipated times into
 * a progress score between startScore and endScore. addTask links each task back to this
 * controller. run starts a SJmstTaskProcess for each task, polls it once a second and passes the
 * score to the optional progress handler. After the last task the handler gets endScore and
 * executing turns false; getException then gathers each task's error. setEnable(false) ends the
 * loop early.
 */
package lanvivan.sn2.mst.com.controller;

import java.util.ArrayList;
import java.util.List;

import lanvivan.sn2.mst.com.data.SJmstProgressHandleInterface;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;
import lanvivan.sn2.mst.com.process.SJmstTaskProcess;
import lanvivan.sn2.mst.com.task.SJmstTaskBase;

public class SJmstProcessController extends Thread{

	private static final String CLASSNAME = SJmstProcessController.class.getSimpleName();
	/**
	 * Created on first use by getTasks, which is synchronized so that every caller sees the same
	 * list.
	 */
	private List<SJmstTaskBase> tasks = null;
	private SJmstProgressHandleInterface progress = null;
	/**
	 * True from construction until run finishes, so isExecuting reports true even before start is
	 * called.
	 */
	private boolean executing = true;
	/**
	 * Checked once per pass of the loop in run, so setEnable(false) takes effect within about one
	 * polling second.
	 */
	private boolean enable = true;

	/**
	 * The reported score runs from startScore to endScore, so this run can fill one stage of a
	 * larger bar, for example 20 to 60.
	 */
	private int startScore = 0;
	private int endScore = 100;
	
	
	
	public SJmstProcessController(){
		
		String methodName = CLASSNAME;
		String msg = null;
		executing = true;
		
		msg = "Created.";
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, msg);

	}

	
	/**
	 * Each task goes through addTask so its controller is set.
	 */
	public SJmstProcessController(List<SJmstTaskBase> tasks){
		
		String methodName = CLASSNAME;
		String msg = null;
		executing = true;
		
		for(SJmstTaskBase task: tasks){
			addTask(task);
		}
		
		msg = "Created.";
		SJmstApplicationManager.putViewLog(CLASSNAME, methodName, msg);
		
	}
	
	public synchronized List<SJmstTaskBase> getTasks(){
		if(tasks == null){
			tasks = new ArrayList<SJmstTaskBase>();
			}
		return tasks;
	}
	
	public void addTask(SJmstTaskBase task){
		task.setController(this);
		getTasks().add(task);
	}
	
	/**
	 * run divides by this total, so it must be above zero once a task is running.
	 */
	public int getAllAnticipationTime(){
		int rc = 0;
		for(SJmstTaskBase task: getTasks()){
			 rc += task.getAnticipationTime();
		}
		return rc;
	}

	public void run(){
		
		String methodName = "run";
		String msg = "Start";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);
		
		int subPt = 0;
		int index = 0;
		int anticipationTime = 0;
		int prevScore = 0;
		int score = 0;
		SJmstTaskBase currentTask = null;
		SJmstTaskProcess currentProcess = null;
		
		while(enable){
			
			// With no task in progress, either start the next one or finish.
			if(currentTask == null){
				anticipationTime = 0;
				if(getTasks().size() <= index){
					if(progress != null){
						progress.setScore(endScore);	
					}
					break;
				}else{
					currentTask = getTasks().get(index);
					// Each task gets its own process thread, and the loop only polls it.
					currentProcess = new SJmstTaskProcess(currentTask);
					currentProcess.start();
					index++;
				}
				
			
			}
		
			subPt = 0;
			score = 0;
			
			// keep the elapsed time of the running task below its anticipated time
			if(currentTask.getAnticipationTime() <= anticipationTime){
				// The elapsed count is held one below the task's anticipated time, so a slow task
				// parks the bar just short of its full share until it really ends.
				anticipationTime = currentTask.getAnticipationTime() - 1;
			}
			if(anticipationTime < 0){
				anticipationTime = 0;
			}
			subPt += anticipationTime;
			// Example: anticipated times 10 and 30 (total 40), range 0 to 100, second task 5
			// seconds in: 100 * (10 + 5) / 40 = 37.
			score = (endScore - startScore) * (prevScore + subPt) / getAllAnticipationTime();
			
			
			if(!currentProcess.isExecuting()){
				// Once finished, the task is credited its full anticipated time; for the first
				// task in the example above, 100 * 10 / 40 = 25.
				prevScore += currentTask.getAnticipationTime();
				score = (endScore - startScore) * prevScore / getAllAnticipationTime();
				// Clearing the task makes the next pass start the following task.
				currentTask = null; 
			}
			
			if(progress != null){
				progress.setScore(startScore + score);	
			}
			
					
			try {
				sleep(1000);
				// Counts only full sleeps, so an interrupted sleep adds no elapsed second.
				anticipationTime++;
			} catch (InterruptedException e) {

			}
			
		}

		try {
			sleep(1000);
			anticipationTime++;
		} catch (InterruptedException e) {
		}
		
		// Clears executing only after the final extra sleep, so isExecuting stays true about one
		// second past the last score.
		executing = false;
		msg = "End.";
		SJmstApplicationManager.putLog(CLASSNAME, methodName, msg);
		
	}
	
	public void setProgress(SJmstProgressHandleInterface progressHandler){
		progress = progressHandler;
	}

	/**
	 * Returns the non-null errors in task order, or an empty list when no task failed.
	 */
	public List<SJmstException> getException(){
		List<SJmstException> rc = new ArrayList<SJmstException>();
		for(SJmstTaskBase task: tasks){
			if(task.getError() != null){
				rc.add(task.getError());
			}
		}
		return rc;
	}
	
	public boolean isExecuting(){
		return executing;
	}
	
	public void setStartScore(int score){
		startScore = score;
	}
	public void setEndScore(int score){
		endScore = score;
	}
	
	public void setEnable(boolean enable){
		this.enable = enable;
	}
}
