/*
 * The three outcomes a casting list load can show: castings, an error, or an empty result.
 */
package app.casting.list;

import com.ellavio.elytiz.dao.Casting;

import java.util.List;

public interface ListView {
    void showCastings(List<Casting> castings);

    void showError(String message);

    void showEmpty();
}
