/*
 * Callback contract with two no-argument hooks, refresh and load, left to implementers.
 */
package d.m.a.api;

public interface ActionCallback {
    void refresh();
    void load();
}
