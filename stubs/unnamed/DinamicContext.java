// Stand-in for Dinamic v2's render context (shipped shrunk into the unnamed package): the data
// the (not rebuilt) renderer is binding, none here.
package unnamed;

public class DinamicContext {
    private Object currentData;

    public Object getCurrentData() {
        return currentData;
    }
}
