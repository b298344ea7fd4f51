package state;

/**
 * Keeps the editor's state between screens: the current state and a saved copy to go back to,
 * for the editor as a whole and for the step being edited, each with a changed flag.
 */
public class EditorStateManager {
    private static EditorStateManager instance;

    private Object state;
    private Object savedState;
    private boolean stateChanged;
    private Object editorState;
    private Object savedEditorState;
    private boolean editorStateChanged;

    public static synchronized EditorStateManager getInstance() {
        if (instance == null) {
            instance = new EditorStateManager();
        }
        return instance;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getSavedState() {
        return savedState;
    }

    public void setSavedState(Object savedState) {
        this.savedState = savedState;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    public void setStateChanged(boolean stateChanged) {
        this.stateChanged = stateChanged;
    }

    public Object getEditorState() {
        return editorState;
    }

    public void setEditorState(Object editorState) {
        this.editorState = editorState;
    }

    public Object getSavedEditorState() {
        return savedEditorState;
    }

    public void setSavedEditorState(Object savedEditorState) {
        this.savedEditorState = savedEditorState;
    }

    public boolean isEditorStateChanged() {
        return editorStateChanged;
    }

    public void setEditorStateChanged(boolean editorStateChanged) {
        this.editorStateChanged = editorStateChanged;
    }
}
