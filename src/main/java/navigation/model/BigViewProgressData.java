/*
 * Mutable pair of a progress value and its source string, with a toString that prints both.
 */
package navigation.model;

public class BigViewProgressData {
    public float progress;
    public String source;

    @Override
    public String toString() {
        return "BigViewProgressData{" +
                "progress=" + progress +
                ", source='" + source + '\'' +
                '}';
    }
}
