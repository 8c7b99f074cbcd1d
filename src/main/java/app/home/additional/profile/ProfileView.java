/*
 * Callbacks the presenter uses to show a user, a message or a like state.
 */
package app.home.additional.profile;

import com.ellavio.elytiz.dao.User;

public interface ProfileView {

    void showUser(User user);
    void showMessage(String message);
    void setLikeState(LikeState state);
}
