/*
 * Mutable holder for two int values with plain getters and setters; a new instance starts with
 * both at -1.
 */
package app.util;

public class IntPair {

    private int first;
    private int second;

    public IntPair() {
        first = -1;
        second = -1;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
