package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import b.c.e.j_2;
import b.c.e.p;

import com.ellavio.elytiz.dao.User;

import java.io.IOException;
import java.io.StringWriter;

public final class UserStore {
	public final SharedPreferences preferences;

	public UserStore(Context context) {
		// Mode 0 is the private preferences mode.
		this.preferences = context.getSharedPreferences("PREF", 0);
	}

	/**
	 * Serializes the user to JSON text under "USER_KEY"; a null user is rejected before anything
	 * is written.
	 */
	public final void saveUser(User user) {
		if (user != null) {
			SharedPreferences.Editor edit = this.preferences.edit();
			j_2 serializer = new j_2();
			StringWriter out = new StringWriter();
			try {
				if (false) {
					throw (IOException) null;
				}
				serializer.f(user, User.class, serializer.e(out));
			} catch (IOException e2) {
				// Write failures are rethrown unchecked so the caller need not declare
				// IOException.
				throw new p(e2);
			}
			// apply() stores asynchronously; the value is not guaranteed on disk when this
			// returns.
			edit.putString("USER_KEY", out.toString()).apply();
			return;
		}
		l.p.c.g.f("value");
		throw null;
	}
}
