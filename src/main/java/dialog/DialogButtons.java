package dialog;

/** The actions of a dialog's buttons. */
public class DialogButtons {
    public interface ClickAction {
        void onClick();
    }
}
