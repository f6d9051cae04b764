/*
 * Callback interface with four hooks: edit start, float smooth and white value changes, and edit
 * completion.
 */
package torbetro.emoji.background.photoeditor.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);

    void onEditStarted();

}
