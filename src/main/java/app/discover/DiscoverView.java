/*
 * Callbacks delivering Discover results: a match list, no results, or an error.
 */
package app.discover;

import com.ellavio.elytiz.dao.MatchableUser;

import java.util.List;

public interface DiscoverView {
  void showMatches(List<MatchableUser> matchableUsers);

  void showNoResults();

  void showError(String message);
}
