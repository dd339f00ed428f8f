package wellelor.ui;

/**
 * Told when the back key closes the keyboard of an EditTextBackEvent.
 */
public interface EditTextImeBackListener {

    /**
     * @param ctrl the field the keyboard belonged to
     * @param text the field's text at that moment
     */
    void onImeBack(EditTextBackEvent ctrl, String text);
}
