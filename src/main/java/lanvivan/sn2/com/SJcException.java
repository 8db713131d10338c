package lanvivan.sn2.com;

/**
 * Base class of the unchecked exceptions of the sn2 common utilities.
 */
public class SJcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SJcException() {
		super();
	}

	public SJcException(Throwable cause) {
		super(cause);
	}
}
