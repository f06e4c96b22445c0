package unnamed;

/**
 * This class serves as the return type of method invocation hooks. It carries the
 * result and/or the thrown exception of a call, together with the CallArgs of that call.
 */
public class CallResult {

	/**
	 * The result of original execution. Other advices can modify it.
	 */
	private Object result = null;

	/**
	 * The target invocation with target object (thiz) and arguments.
	 */
	public CallArgs arguments;
	
	/**
	 * The exception of original execution. Other advices can modify it.
	 * When there is none, this field is {@code null}.
	 * @see #hasThrowable()
	 */
	private Throwable throwable = null;
	
	/**
	 * true when the bridge blocked the original invocation.
	 */
	public boolean blocked = false;
	
	
	/**
	 * <p>Retrieves the target invocation result.</p>
	 * @see #setResult(Object)
	 */
	public Object getResult() {
		return result;
	}

	/**
	 * <p>retrieves the throwable caused by target invocation.</p>
	 * @see #hasThrowable()
	 */
	public Throwable getThrowable() {
		return throwable;
	}

	/**
	 * <p>true if current result carries a throwable.</p>
	 */
	public boolean hasThrowable() {
		// A null throwable means success, so a result and a non-null throwable can both be
		// present, and the throwable then takes precedence.
		return null != throwable;
	}

	/**
	 * <p>Sets the result of target invocation.</p>
	 */
	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Sets the throwable of target invocation.
	 */
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
}
