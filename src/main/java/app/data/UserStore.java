/*
 * Keeps the signed-in user and a device token in the app's private preferences file named PREF.
 * The user is stored as Gson JSON under USER_KEY, and getSavedUser reads it back. The token is a
 * plain string under TOKEN_KEY.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import com.ellavio.elytiz.dao.User;

import java.io.IOException;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;

public final class UserStore {
	public final SharedPreferences preferences;

	public UserStore(Context context) {
		this.preferences = context.getSharedPreferences("PREF", 0);
	}

	/**
	 * A null user raises through Intrinsics instead of clearing the stored one.
	 */
	public final void saveUser(User user) {
		if (user != null) {
			SharedPreferences.Editor edit = this.preferences.edit();
			Gson serializer = new Gson();
			StringWriter out = new StringWriter();
			try {
				if (false) {
					throw (IOException) null;
				}
				serializer.toJson(user, User.class, serializer.newJsonWriter(out));
			} catch (IOException e2) {
				// Writer failures surface as Gson's unchecked JsonIOException, so callers need no
				// checked-exception handling.
				throw new JsonIOException(e2);
			}
			// apply writes to disk asynchronously, but reads in this process see the new value at
			// once.
			edit.putString("USER_KEY", out.toString()).apply();
			return;
		}
		Intrinsics.checkNotNullParameter(user, "value");
		throw null;
	}

	/**
	 * The user last saved by saveUser, read back from its JSON text; null when none is saved.
	 */
	public final User getSavedUser() {
		String json = this.preferences.getString("USER_KEY", null);
		return json == null ? null : new Gson().fromJson(json, User.class);
	}

	/**
	 * The device token last registered for push messages, or null.
	 */
	public final String getSavedToken() {
		return this.preferences.getString("TOKEN_KEY", null);
	}

	public final void saveToken(String token) {
		this.preferences.edit().putString("TOKEN_KEY", token).apply();
	}
}
