/*
 * Builds the app's object graph by hand in the shape of a Dagger component. The constructor wraps
 * module factories so that each shared service (user, casting and message managers, Picasso) is
 * created once, on its first get(). The inject methods then hand those instances to activities and
 * fragments. App.inject installs a class-keyed dispatching injector over six top-level entries,
 * and HomeActivitySubcomponent and WelcomeActivitySubcomponent each rebuild that map with their
 * own fragment entries added. The constructor's assignment order matters because later providers
 * receive earlier ones as arguments.
 */
package app.injection;

import app.data.CastingDatabase;
import app.data.CastingManager;
import app.data.MessageDatabase;
import app.data.MessageManager;
import app.data.UserStore;
import app.ui.start.HomeModule;
import app.home.additional.profile.ProfileFragment;
import app.home.additional.profile.UserProfileModule;
import app.profile.edit.EditProfileFragment;
import app.profile.edit.EditProfileModule;
import app.casting.list.CastingListFragment;
import app.casting.list.CastingListModule;
import app.casting.details.CastingDetailsFragment;
import app.casting.details.CastingDetailsModule;
import app.discover.DiscoverContract;
import app.discover.DiscoverFragment;
import app.home.tabs.messages.MessageContract;
import app.home.tabs.messages.MessageFragment;
import app.home.tabs.messages.conversation.ChatFragment;
import app.home.tabs.messages.conversation.ConversationModule;
import app.ui.more.MoreTabModule;
import app.ui.more.MoreTabFragment;
import app.home.tabs.talents.TalentsModule;
import app.home.tabs.talents.TalentFragment;
import app.profile.ProfileModule;
import app.ui.profile.ProfileModule_ChannelPresenterFactory;
import app.profile.ProfilePresenter;
import app.profile.fields.AccountTypeFragment;
import app.profile.fields.AvatarFragment;
import app.profile.fields.GenderFragment;
import app.profile.fields.IdCardFragment;
import app.profile.fields.PlaceFragment;
import app.profile.fields.PortfolioFragment;
import app.profile.fields.ProfileInstagramFragment;
import app.profile.fields.ProfileNameFragment;
import app.auth.emaillink.LoginFragment;
import app.auth.emaillink.LoginModule;
import app.user.UserDatabase;
import app.user.UserFileStorage;
import app.user.UserManager;
import com.ellavio.elytiz.master.App;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.ellavio.elytiz.ui.welcome.WelcomeActivity;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Dependency graph of the app: its singletons and the injectors of its activities and fragments.
 */
public final class AppComponent {

  /**
   * Held as Provider<Object> because the dispatching maps store untyped providers. This same
   * instance goes under HomeActivity.class in all three maps built below: the application's, the
   * home activity's and the welcome activity's.
   */
  public Provider<Object> homeActivityInjectorProvider;

  /**
   * Like the other five injector providers, this is assigned first in the constructor with the
   * enclosing component passed in. That way each is ready before any inject() puts it in a map.
   */
  public Provider<Object> welcomeActivityInjectorProvider;

  public Provider<Object> castingDetailsInjectorProvider;

  public Provider<Object> profileInjectorProvider;

  public Provider<Object> editProfileInjectorProvider;

  public Provider<Object> chatInjectorProvider;

  /**
   * The ten providers below are all filled in the constructor. Every one except app is wrapped in
   * DoubleCheck, so get() returns one instance for the life of this component and every injector
   * shares it.
   */
  public Provider<UserDatabase> userDatabase;
  public Provider<UserFileStorage> userFileStorage;
  /**
   * Wraps the App given to the constructor; get() hands back that same object, so nothing here
   * creates a second App.
   */
  public Provider<App> app;
  public Provider<UserStore> userStore;
  /**
   * Read by App.inject and by most injectors below. Because it is single-instance, every presenter
   * built through this component works against the same UserManager.
   */
  public Provider<UserManager> userManager;
  public Provider<Picasso> picasso;
  public Provider<CastingDatabase> castingDatabase;
  public Provider<CastingManager> castingManager;
  public Provider<MessageDatabase> messageDatabase;
  public Provider<MessageManager> messagesManager;

  @SuppressWarnings("unchecked")
  public AppComponent(AppModule appModule, App app) {
    // Construction only wraps factories and calls no get(). DoubleCheck defers each module factory
    // until its first get(), so no service is built while the component is being created.
    homeActivityInjectorProvider = new ComponentFactory0(this);
    welcomeActivityInjectorProvider = new ComponentFactory1(this);
    castingDetailsInjectorProvider = new ComponentFactory2(this);
    profileInjectorProvider = new ComponentFactory3(this);
    editProfileInjectorProvider = new ComponentFactory4(this);
    chatInjectorProvider = new ComponentFactory5(this);
    // The first get() runs the module factory and stores its result; later calls, from any
    // injector, return that stored object.
    this.userDatabase = DoubleCheck.provider(new AppProvidesFactory4(appModule));
    this.userFileStorage = DoubleCheck.provider(new AppProvidesFactory1(appModule));
    // The App instance is wrapped before userStore and picasso are built, since both receive
    // this.app.
    this.app = InstanceFactory.create(app);
    this.userStore =
        DoubleCheck.provider(new PrefHelperFactory(appModule, this.app));
    // This needs userDatabase, userFileStorage and userStore to be set already. All three are
    // assigned in the lines above.
    this.userManager = DoubleCheck.provider(new UserRepositoryFactory(appModule, this.userDatabase, this.userFileStorage, this.userStore));
    this.picasso = DoubleCheck.provider(new AppProvidesFactory3(appModule, this.app));
    this.castingDatabase = DoubleCheck.provider(new AppProvidesFactory0(appModule));
    // castingManager takes castingDatabase, so the database is assigned first.
    this.castingManager =
        DoubleCheck.provider(new CastingDatabaseFactory(appModule, this.castingDatabase));
    this.messageDatabase = DoubleCheck.provider(new AppProvidesFactory2(appModule));
    // messagesManager takes messageDatabase, assigned just above.
    this.messagesManager =
        DoubleCheck.provider(new MessageDatabaseFactory(appModule, this.messageDatabase));
  }

  /**
   * Callers set the application on the returned Builder and then call build(); no other way to
   * obtain a component appears here.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null unless application() is called before build(); build() passes whatever is here
     * straight to the constructor.
     */
    private App application;

    /**
     * Returns the same builder so calls can be chained. A second call replaces the earlier value.
     */
    public Builder application(App application) {
      this.application = application;
      return this;
    }

    /**
     * Each build() creates a new AppModule and a new component. Two built components therefore
     * hold separate singletons and share nothing.
     */
    public AppComponent build() {
      return new AppComponent(new AppModule(), application);
    }
  }

  /**
   * Gives the application its injector over the six outer entries and the user manager.
   */
  public void inject(App instance) {
    // Six class keys go into this map, matching the expected size. Guava's build() rejects a
    // duplicate key with IllegalArgumentException, so adding an entry under a class already listed
    // fails here, at injection time.
    ImmutableMap.Builder injectorFactories = ImmutableMap.builderWithExpectedSize(6);
    injectorFactories.put(HomeActivity.class,  homeActivityInjectorProvider);
    injectorFactories.put(WelcomeActivity.class,  welcomeActivityInjectorProvider);
    injectorFactories.put(CastingDetailsFragment.class,  castingDetailsInjectorProvider);
    injectorFactories.put(ProfileFragment.class,  profileInjectorProvider);
    injectorFactories.put(EditProfileFragment.class,  editProfileInjectorProvider);
    injectorFactories.put(ChatFragment.class,  chatInjectorProvider);
    // The second, string-keyed map is empty, so the dispatcher resolves only by class. A class
    // absent from the first map has no injector through it.
    instance.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories.build(), ImmutableMap.of());
    // userManager is resolved here, while the application is injected, so the shared UserManager
    // is built at this point if nothing asked for it earlier. Later get() calls return the same
    // object.
    instance.userManager = userManager.get();
  }

  /**
   * Each call builds a fresh EditProfileModule and keeps the given view for the injector it
   * returns. The cast throws ClassCastException if the object is not an EditProfileFragment.
   */
  public final class EditProfileViewFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object view) {
      return new EditProfileViewMembersInjector(new EditProfileModule(), (EditProfileFragment) view);
    }
  }

  /**
   * The presenter is built from the view captured when the factory ran, while the fields are set
   * on the instance passed to inject(). Both are expected to be the same fragment.
   */
  public final class EditProfileViewMembersInjector implements AndroidInjector {
    public final EditProfileModule module;
    /**
     * The fragment captured when the factory ran. It is used only as the view argument for the
     * presenter, never as the target of the field writes.
     */
    public final EditProfileFragment view;

    public EditProfileViewMembersInjector(EditProfileModule module, EditProfileFragment view) {
      this.view = view;
      this.module = module;
    }

    /**
     * picasso and userManager are read at injection time, not when this injector is created.
     */
    @Override
    public void inject(Object instance) {
      // Throws ClassCastException if inject() receives anything other than an EditProfileFragment;
      // picasso and presenter are written to this cast instance.
      EditProfileFragment profileEditFragment = (EditProfileFragment) instance;
      profileEditFragment.picasso = picasso.get();
      profileEditFragment.presenter =
        module.presenter(view, userManager.get());
    }
  }

  /**
   * Same shape as the edit-profile factory: every create() builds a fresh ConversationModule and
   * casts the view to ChatFragment, throwing ClassCastException for any other type.
   */
  public final class ChatViewFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object view) {
      return new ChatViewMembersInjector(new ConversationModule(), (ChatFragment) view);
    }
  }

  public final class ChatViewMembersInjector implements AndroidInjector {
    public final ConversationModule module;
    public final ChatFragment view;

    public ChatViewMembersInjector(ConversationModule module, ChatFragment view) {
      this.view = view;
      this.module = module;
    }

    @Override
    public void inject(Object instance) {
      ChatFragment dialogFragment = (ChatFragment) instance;
      dialogFragment.picasso = picasso.get();
      // Argument order here is view, userManager, messagesManager.
      // MessageContract.providePresenter below takes the same two managers the other way round, so
      // positions follow each module's own method and cannot be copied between them.
      dialogFragment.presenter =
      module.presenter(view,
          userManager.get(),
          messagesManager.get());
    }
  }

  public final class CastingDetailsViewFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object view) {
      // Casts to CastingDetailsFragment; a view of another type makes create() throw before any
      // injector exists.
      return new CastingDetailsViewMembersInjector(new CastingDetailsModule(), (CastingDetailsFragment) view);
    }
  }

  public final class CastingDetailsViewMembersInjector implements AndroidInjector {
    public final CastingDetailsModule module;
    public final CastingDetailsFragment view;

    public CastingDetailsViewMembersInjector(CastingDetailsModule module, CastingDetailsFragment view) {
      this.view = view;
      this.module = module;
    }

    @Override
    public void inject(Object instance) {
      CastingDetailsFragment castingDetailsFragment = (CastingDetailsFragment) instance;
      castingDetailsFragment.picasso = picasso.get();
      // Order here is view, userManager, castingManager. CastingListModule.provideHomePresenter
      // below takes castingManager before userManager.
      castingDetailsFragment.presenter = module.presenter(view,
          userManager.get(),
          castingManager.get());
    }
  }

  public final class ProfileViewFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object view) {
      // Builds a UserProfileModule for ProfileFragment. ProfileModule, a different type, is used
      // only by the welcome subcomponent.
      return new ProfileViewMembersInjector(new UserProfileModule(), (ProfileFragment) view);
    }
  }

  /**
   * This sets picasso, like the other fragments.
   */
  public final class ProfileViewMembersInjector implements AndroidInjector {
    public final UserProfileModule module;
    public final ProfileFragment view;

    public ProfileViewMembersInjector(UserProfileModule module, ProfileFragment view) {
      this.view = view;
      this.module = module;
    }

    @Override
    public void inject(Object instance) {
      ProfileFragment profileFragment = (ProfileFragment) instance;
      profileFragment.picasso = picasso.get();
      // The presenter sees only the captured view and the shared UserManager; no casting or
      // message manager is passed.
      profileFragment.presenter =
          module.providePresenter(view, userManager.get());
    }
  }

  public final class HomeActivitySubcomponentFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object activity) {
      // A new subcomponent per create(), so each HomeActivity gets its own HomeModule and its own
      // five tab injector providers. Those providers are never shared between activities.
      return new HomeActivitySubcomponent(new HomeModule(), (HomeActivity) activity);
    }
  }

  /**
   * Built per HomeActivity. It owns the injector providers for the home tab fragments, which are
   * reached only through the map this builds in inject().
   */
  public final class HomeActivitySubcomponent implements AndroidInjector {
    public final HomeModule module;
    public final HomeActivity activity;
    /**
     * These five exist per subcomponent. The six outer providers come from the enclosing
     * AppComponent and are shared by every home activity that component serves.
     */
    public Provider<Object> moreTabInjectorProvider;
    public Provider<Object> castingListInjectorProvider;
    public Provider<Object> discoverInjectorProvider;
    public Provider<Object> messagesInjectorProvider;
    public Provider<Object> talentsInjectorProvider;

    /**
     * The activity is kept so the home presenter is built against it, rather than against the
     * instance passed to inject().
     */
    public HomeActivitySubcomponent(HomeModule module, HomeActivity activity) {
      this.activity = activity;
      this.module = module;
      // Assigned in the constructor so all five exist before inject() puts them into the map;
      // assigning them later would leave null values in the map.
      moreTabInjectorProvider = new ComponentFactory6(this);
      castingListInjectorProvider = new ComponentFactory7(this);
      discoverInjectorProvider = new ComponentFactory8(this);
      messagesInjectorProvider = new ComponentFactory9(this);
      talentsInjectorProvider = new ComponentFactory10(this);
    }

    @Override
    public void inject(Object instance) {
      HomeActivity homeActivity = (HomeActivity) instance;
      // Eleven entries: the six outer ones repeated, so this activity's dispatcher still serves
      // the shared screens such as chat and casting details, plus the five home tabs.
      ImmutableMap.Builder injectorFactories = ImmutableMap.builderWithExpectedSize(11);
      injectorFactories.put(HomeActivity.class,  homeActivityInjectorProvider);
      injectorFactories.put(WelcomeActivity.class,  welcomeActivityInjectorProvider);
      injectorFactories.put(CastingDetailsFragment.class,  castingDetailsInjectorProvider);
      injectorFactories.put(ProfileFragment.class,  profileInjectorProvider);
      injectorFactories.put(EditProfileFragment.class,  editProfileInjectorProvider);
      injectorFactories.put(ChatFragment.class,  chatInjectorProvider);
      injectorFactories.put(MoreTabFragment.class,  moreTabInjectorProvider);
      injectorFactories.put(CastingListFragment.class,  castingListInjectorProvider);
      injectorFactories.put(DiscoverFragment.class,  discoverInjectorProvider);
      injectorFactories.put(MessageFragment.class,  messagesInjectorProvider);
      injectorFactories.put(TalentFragment.class,  talentsInjectorProvider);
      // The map is built fresh on every injection and handed to the activity as its
      // dispatchingAndroidInjector. Home fragments resolve their injectors through this map.
      homeActivity.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories.build(), ImmutableMap.of());
      // userManager is resolved only after the dispatcher is installed; the presenter takes the
      // activity captured at construction.
      homeActivity.homePresenter = module.providePresenter(this.activity,
              userManager.get());
    }

    public final class MoreTabFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // Each create() builds a fresh MoreTabModule and casts the view, throwing
        // ClassCastException for any other type.
        return new MoreTabMembersInjector(new MoreTabModule(), (MoreTabFragment) view);
      }
    }

    public final class MoreTabMembersInjector implements AndroidInjector {
      public final MoreTabModule module;

      public final MoreTabFragment view;

      public MoreTabMembersInjector(MoreTabModule module, MoreTabFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        MoreTabFragment videoFragment = (MoreTabFragment) instance;
        // Only the presenter is set for this tab; no picasso field is written here.
        videoFragment.presenter =
            module.presenter(view, userManager.get());
      }
    }

    public final class CastingListFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // These inner classes reach picasso, castingManager and userManager through the enclosing
        // AppComponent, so a tab gets the same singletons as the outer screens.
        return new CastingListMembersInjector(new CastingListModule(), (CastingListFragment) view);
      }
    }

    public final class CastingListMembersInjector implements AndroidInjector {
      public final CastingListModule module;

      public final CastingListFragment view;

      public CastingListMembersInjector(CastingListModule module, CastingListFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        CastingListFragment castingFragment = (CastingListFragment) instance;
        castingFragment.picasso = picasso.get();
        // provideHomePresenter takes castingManager ahead of userManager, the reverse of the
        // casting details presenter above.
        castingFragment.presenter =
        module.provideHomePresenter(view,
                castingManager.get(),
                userManager.get());
      }
    }

    public final class DiscoverFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // DiscoverContract serves as the module type here and is constructed fresh on each
        // create(), like the other modules.
        return new DiscoverMembersInjector(new DiscoverContract(), (DiscoverFragment) view);
      }
    }

    public final class DiscoverMembersInjector implements AndroidInjector {
      public final DiscoverContract module;

      public final DiscoverFragment view;

      public DiscoverMembersInjector(DiscoverContract module, DiscoverFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        DiscoverFragment requestFragment = (DiscoverFragment) instance;
        requestFragment.picasso = picasso.get();
        // The Discover presenter gets the view and the shared UserManager only.
        requestFragment.presenter =
        module.providePresenter(view,
                userManager.get());
      }
    }

    public final class MessagesFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // A new MessageContract on each create(); the view is cast to MessageFragment.
        return new MessagesMembersInjector(new MessageContract(), (MessageFragment) view);
      }
    }

    public final class MessagesMembersInjector implements AndroidInjector {
      public final MessageContract module;

      public final MessageFragment view;

      public MessagesMembersInjector(MessageContract module, MessageFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        MessageFragment messageFragment = (MessageFragment) instance;
        messageFragment.picasso = picasso.get();
        // messagesManager comes before userManager here, the reverse of the chat presenter's
        // arguments.
        messageFragment.presenter =
        module.providePresenter(view,
                messagesManager.get(),
                userManager.get());
      }
    }

    public final class TalentsFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        return new TalentsMembersInjector(new TalentsModule(), (TalentFragment) view);
      }
    }

    public final class TalentsMembersInjector implements AndroidInjector {
      public final TalentsModule module;

      public final TalentFragment view;

      public TalentsMembersInjector(TalentsModule module, TalentFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        TalentFragment videoFragment = (TalentFragment) instance;
        videoFragment.picasso = picasso.get();
        // Like the Discover tab, the presenter receives only the view and UserManager, after
        // picasso has been set.
        videoFragment.presenter =
            module.providePresenter(view, userManager.get());
      }
    }
  }

  public final class WelcomeActivitySubcomponentFactory implements AndroidInjector.Factory {
    @Override
    public AndroidInjector create(Object activity) {
      // The ProfileModule created here goes only to the constructor, which uses it to build the
      // channel presenter factory and does not keep it.
      return new WelcomeActivitySubcomponent(new ProfileModule(), (WelcomeActivity) activity);
    }
  }

  public final class WelcomeActivitySubcomponent implements AndroidInjector {
    /**
     * Nine fragment injector providers, one per welcome-flow fragment. All of them go into the
     * activity's map in inject().
     */
    public Provider<Object> loginInjectorProvider;
    public Provider<Object> genderInjectorProvider;
    public Provider<Object> avatarInjectorProvider;
    public Provider<Object> idCardInjectorProvider;
    public Provider<Object> profileNameInjectorProvider;
    public Provider<Object> instagramInjectorProvider;
    public Provider<Object> placeInjectorProvider;
    public Provider<Object> portfolioInjectorProvider;
    public Provider<Object> accountTypeInjectorProvider;
    /**
     * Wraps the activity given to the constructor, so the channel presenter is built for that
     * activity rather than for the instance later passed to inject().
     */
    public Provider<WelcomeActivity> welcomeActivity;
    /**
     * DoubleCheck makes this one ProfilePresenter per subcomponent. The activity and each of the
     * nine member injectors defined inside it take it via get(), so they all share one presenter.
     */
    public Provider<ProfilePresenter> channelPresenter;


    public WelcomeActivitySubcomponent(ProfileModule module, WelcomeActivity activity) {
      loginInjectorProvider = new ComponentFactory11(this);
      genderInjectorProvider = new ComponentFactory12(this);
      avatarInjectorProvider = new ComponentFactory13(this);
      idCardInjectorProvider = new ComponentFactory14(this);
      profileNameInjectorProvider = new ModuleFactory0(this);
      instagramInjectorProvider = new ModuleFactory1(this);
      placeInjectorProvider = new ModuleFactory2(this);
      portfolioInjectorProvider = new ModuleFactory3(this);
      accountTypeInjectorProvider = new ModuleFactory4(this);
      // Must precede the next line, which receives this provider as an argument; a null here would
      // reach the presenter factory.
      this.welcomeActivity = InstanceFactory.create(activity);
      // userManager is passed as a provider, not a value, so the UserManager is not resolved while
      // this subcomponent is being built.
      this.channelPresenter = DoubleCheck.provider(new ProfileModule_ChannelPresenterFactory(module, this.welcomeActivity, userManager));
    }

    @Override
    public void inject(Object instance) {
      WelcomeActivity welcomeActivity = (WelcomeActivity) instance;
      // Fifteen entries: the six outer providers and the nine welcome fragments, matching the
      // expected size.
      ImmutableMap.Builder injectorFactories = ImmutableMap.builderWithExpectedSize(15);
      injectorFactories.put(HomeActivity.class,  homeActivityInjectorProvider);
      injectorFactories.put(WelcomeActivity.class,  welcomeActivityInjectorProvider);
      injectorFactories.put(CastingDetailsFragment.class,  castingDetailsInjectorProvider);
      injectorFactories.put(ProfileFragment.class,  profileInjectorProvider);
      injectorFactories.put(EditProfileFragment.class,  editProfileInjectorProvider);
      injectorFactories.put(ChatFragment.class,  chatInjectorProvider);
      injectorFactories.put(LoginFragment.class,  loginInjectorProvider);
      injectorFactories.put(GenderFragment.class,  genderInjectorProvider);
      injectorFactories.put(AvatarFragment.class,  avatarInjectorProvider);
      injectorFactories.put(IdCardFragment.class,  idCardInjectorProvider);
      injectorFactories.put(ProfileNameFragment.class,  profileNameInjectorProvider);
      injectorFactories.put(ProfileInstagramFragment.class,  instagramInjectorProvider);
      injectorFactories.put(PlaceFragment.class,  placeInjectorProvider);
      injectorFactories.put(PortfolioFragment.class,  portfolioInjectorProvider);
      injectorFactories.put(AccountTypeFragment.class,  accountTypeInjectorProvider);
      // Replaced with a newly built map on every inject(). On this activity the field is named
      // androidInjector rather than dispatchingAndroidInjector.
      welcomeActivity.androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories.build(), ImmutableMap.of());
      // The first get() on this subcomponent builds the presenter; every fragment injected later
      // through it receives this same instance.
      welcomeActivity.presenter = channelPresenter.get();
    }

    public final class LoginFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // A fresh LoginModule per create(); the cast throws ClassCastException for any type other
        // than LoginFragment.
        return new LoginMembersInjector(new LoginModule(), (LoginFragment) view);
      }
    }

    /**
     * LoginFragment gets two presenters: the shared channelPresenter and a second one built from
     * userStore.
     */
    public final class LoginMembersInjector implements AndroidInjector {
      public final LoginModule module;

      public final LoginFragment view;

      public LoginMembersInjector(LoginModule module, LoginFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void inject(Object instance) {
        LoginFragment emailSignInFragment = (LoginFragment) instance;
        emailSignInFragment.presenter = channelPresenter.get();
        // userStore is the outer single-instance provider, read at injection time; the login
        // presenter is built per injection, unlike the shared channel presenter.
        emailSignInFragment.loginPresenter = module.providePresenter(view, userStore.get());
      }
    }

    public final class RegistrationFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // Factory names here do not match the fragments they serve: this one casts to
        // AvatarFragment. The cast, not the name, decides which fragment a factory handles.
        return new RegistrationMembersInjector((AvatarFragment) view);
      }
    }

    /**
     * The view passed to the constructor is not kept. inject() works only from its instance argument,
     * like the other constructors below that take a view and keep nothing.
     */
    public final class RegistrationMembersInjector implements AndroidInjector {

      public RegistrationMembersInjector(AvatarFragment view) {

      }

      @Override
      public void inject(Object instance) {
        AvatarFragment profileImageFragment = (AvatarFragment) instance;
        profileImageFragment.presenter = channelPresenter.get();
        // Here the presenter is set before picasso, the opposite order from the home and outer
        // injectors; neither write depends on the other.
        profileImageFragment.picasso = picasso.get();
      }
    }

    public final class PasswordFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // PasswordFactory casts to GenderFragment.
        return new PasswordMembersInjector((GenderFragment) view);
      }
    }

    public final class PasswordMembersInjector implements AndroidInjector {

      public PasswordMembersInjector(GenderFragment view) {

      }

      @Override
      public void inject(Object instance) {
        GenderFragment genderRoleFragment = (GenderFragment) instance;
        // The gender fragment receives only the shared presenter, with no picasso.
        genderRoleFragment.presenter = channelPresenter.get();
      }
    }

    public final class IdCardFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // Casts to IdCardFragment; like the avatar and portfolio injectors, its injector also sets
        // picasso.
        return new IdCardMembersInjector((IdCardFragment) view);
      }
    }

    public final class IdCardMembersInjector implements AndroidInjector {

      public IdCardMembersInjector(IdCardFragment view) {

      }

      @Override
      public void inject(Object instance) {
        IdCardFragment govIdPhotoFragment = (IdCardFragment) instance;
        govIdPhotoFragment.presenter = channelPresenter.get();
        govIdPhotoFragment.picasso = picasso.get();
      }
    }

    public final class TutorialFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // TutorialFactory casts to ProfileNameFragment.
        return new TutorialMembersInjector((ProfileNameFragment) view);
      }
    }

    public final class TutorialMembersInjector implements AndroidInjector {

      public TutorialMembersInjector(ProfileNameFragment view) {

      }

      @Override
      public void inject(Object instance) {
        ProfileNameFragment fullNameFragment = (ProfileNameFragment) instance;
        fullNameFragment.presenter = channelPresenter.get();
      }
    }

    public final class OnboardingFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // OnboardingFactory casts to ProfileInstagramFragment.
        return new OnboardingMembersInjector((ProfileInstagramFragment) view);
      }
    }

    public final class OnboardingMembersInjector implements AndroidInjector {

      public OnboardingMembersInjector(ProfileInstagramFragment view) {

      }

      @Override
      public void inject(Object instance) {
        ProfileInstagramFragment instagramConnectFragment = (ProfileInstagramFragment) instance;
        instagramConnectFragment.presenter = channelPresenter.get();
      }
    }

    public final class SplashFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // SplashFactory casts to PlaceFragment.
        return new SplashMembersInjector((PlaceFragment) view);
      }
    }

    public final class SplashMembersInjector implements AndroidInjector {

      public SplashMembersInjector(PlaceFragment view) {

      }

      @Override
      public void inject(Object instance) {
        PlaceFragment locationFragment = (PlaceFragment) instance;
        locationFragment.presenter = channelPresenter.get();
      }
    }

    public final class ProfileFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // This ProfileFactory, inside the welcome subcomponent, casts to PortfolioFragment. It is
        // separate from the outer ProfileViewFactory, which handles ProfileFragment.
        return new ProfileMembersInjector((PortfolioFragment) view);
      }
    }

    public final class ProfileMembersInjector implements AndroidInjector {

      public ProfileMembersInjector(PortfolioFragment view) {

      }

      @Override
      public void inject(Object instance) {
        PortfolioFragment portfolioFragment = (PortfolioFragment) instance;
        portfolioFragment.presenter = channelPresenter.get();
        portfolioFragment.picasso = picasso.get();
      }
    }

    public final class SettingsFactory implements AndroidInjector.Factory {

      @Override
      public AndroidInjector create(Object view) {
        // SettingsFactory casts to AccountTypeFragment.
        return new SettingsMembersInjector((AccountTypeFragment) view);
      }
    }

    public final class SettingsMembersInjector implements AndroidInjector {

      public SettingsMembersInjector(AccountTypeFragment view) {

      }

      @Override
      public void inject(Object instance) {
        AccountTypeFragment accountTypeFragment = (AccountTypeFragment) instance;
        // Like every welcome-flow fragment, it receives the subcomponent's shared presenter, so
        // its changes are seen by the activity and the other steps.
        accountTypeFragment.presenter = channelPresenter.get();
      }
    }
  }
}
