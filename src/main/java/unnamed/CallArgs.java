package unnamed;

/**
 * simple structure keeping all prepared call arguments.
 */

public class CallArgs {
	/**
	 * Tag and label are never read by the getters here; they start null and are only set through
	 * setTag and setLabel.
	 */
	public String tag;
	public String label;

	/**
	 * wrapped object which holds the method call.
	 */
	public Object thiz;

	/**
	 * all arguments of the wrapped method.
	 */
	public Object[] args;
	
	/**
	 * @param thiz         target object of the call.
	 * @param args         object array of all arguments.
	 */
	public CallArgs(Object thiz, Object... args) {
		this.thiz = thiz;
		this.args = args;
	}
	
	/**
	 * Replaces the call target only; the arguments array stays as it is.
	 */
	public void setTarget(Object thiz) {
		this.thiz = thiz;
	}

	/**
	 * The typed getters unbox without conversion, so the stored element must already be that exact
	 * wrapper type; a null element or another wrapper, such as an Integer read as long, throws.
	 */
	public boolean getBoolean(int index){
		return (Boolean) args[index];
	}
	
	public int getInt(int index){
		return (Integer) args[index];
	}
	
	public double getDouble(int index){
		return (Double) args[index];
	}
	
	public short getShort(int index){
		return (Short) args[index];
	}
	
	public byte getByte(int index){
		return (Byte) args[index];
	}
	
	public char getChar(int index){
		return (Character) args[index];
	}
	
	public float getFloat(int index){
		return (Float) args[index];
	}
	
	public long getLong(int index){
		return (Long) args[index];
	}
	
	public Object getArgument(int index){
		return args[index];
	}

	/**
	 * Sets the tag name for this record.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Sets the label for this record.
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Setters autobox into the shared array, so the value is visible to anyone holding the same
	 * CallArgs.
	 */
	public void setBoolean(int index, boolean bl){
		args[index] = bl;
	}
	
	public void setByte(int index, byte bl){
		args[index] = bl;
	}
	
	public void setShort(int index, short bl){
		args[index] = bl;
	}
	
	/**
	 * Leaves thiz null and fills args with nulls, so each slot must be set before a primitive
	 * getter reads it.
	 */
	public CallArgs(int length){
		args = new Object[length];
	}
	
	public void setChar(int index, char bl){
		args[index] = bl;
	}
	
	public void setInt(int index, int bl){
		args[index] = bl;
	}
	
	public void setLong(int index, long bl){
		args[index] = bl;
	}
	
	public void setFloat(int index, float bl){
		args[index] = bl;
	}
	
	public void setDouble(int index, double bl){
		args[index] = bl;
	}
	
	public void setArgument(int index, Object bl){
		args[index] = bl;
	}
}
