package app.profile;

import com.ellavio.elytiz.dao.Address;
import com.ellavio.elytiz.dao.InputPicture;
import com.ellavio.elytiz.user.ProfileState;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The sign-in and profile set-up presenter (WelcomePresenter) shared by WelcomeActivity, LoginFragment
 * and the step fragments. Each save shows the next step through ProfileView.showProfileState.
 */
public interface ProfilePresenter {
    /** Signs in with an email and a password, creating the account when the address has none. */
    void signInWithPassword(String email, String password, Function0<Unit> onFailure);

    /**
     * Saves the gender as an index into the gender choices.
     */
    void saveGender(int genderIndex);

    /**
     * Index 0 is Model and 1 is Photographer, as laid out in AccountTypeFragment.
     */
    void setAccountType(int accountTypeIndex);

    /**
     * -1 when no user is loaded; AccountTypeFragment then preselects nothing.
     */
    int getAccountTypeIndex();

    void setLoading(boolean loading);

    void savePlace(Address address);

    /** The stored gender index, -1 when none. */
    int getGenderIndex();

    void saveIdCard(InputPicture picture);

    void savePortfolio(List<InputPicture> pictures);

    /**
     * Null when no place is stored; PlaceFragment then shows nothing.
     */
    Address getAddress();

    void finishSetup();

    /** Signs in with the email link the screen is opened with; a null link shows the current step. */
    void handleSignInLink(String link);

    /** Goes back from the given step to the one before it. */
    void showPreviousState(ProfileState state);

    void saveInstagramAccount(String login);

    void saveNames(String firstName, String lastName);

    /**
     * A null picture keeps the stored avatar.
     */
    void setAvatar(InputPicture picture);

    /**
     * First and last name of the stored profile.
     */
    Pair<String, String> getNamePair();

    String getInstagramAccount();

    /**
     * Null when no avatar is stored.
     */
    String getAvatarUrl();
}
