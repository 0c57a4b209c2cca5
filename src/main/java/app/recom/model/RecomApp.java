/*
 * One parsed recommendation: package, its weight, and the cumulative weight up to and including
 * it.
 */
package app.recom.model;

public class RecomApp {
    public String pkg;
    public int priority;
    public int range;

    @Override
    public String toString() {
        return "RecomApp{" +
                "priority=" + priority +
                ", pkg='" + pkg + '\'' +
                ", range=" + range +
                '}';
    }
}
