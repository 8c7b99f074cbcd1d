/*
 * Callbacks the Talents tab uses to show talents, an empty state or errors.
 */
package app.home.tabs.talents;

import com.ellavio.elytiz.dao.User;

import java.util.List;

public interface TalentsView {

    void showTalents(List<User> mTalents);

    void showEmptyState(String str);

    void showError(String str);
}
