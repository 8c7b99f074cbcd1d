/*
 * What the More tab screen asks of its presenter.
 */
package app.ui.more;

public interface MoreTabContract {

    public abstract String getEmail();

    public abstract Object getFirstName();

    public abstract void disconnect();

    public abstract void detach();

}
