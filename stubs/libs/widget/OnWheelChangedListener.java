// Stand-in for the android-wheel library (OnWheelChangedListener), written for this app.
package widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
