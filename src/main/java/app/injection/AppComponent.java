package app.injection;

import app.data.CastingDatabase;
import app.data.CastingManager;
import app.data.MessageDatabase;
import app.data.MessageManager;
import app.data.UserStore;
import app.ui.start.UnusedHolder;
import app.ui.home.additional.profile.ProfileFragment;
import app.home.additional.profile.ProfileStub;
import app.profile.edit.EditProfileFragment;
import app.profile.edit.ProfileEditMarker;
import app.casting.list.CastingListFragment;
import app.casting.list.CastingListStub;
import app.casting.details.CastingDetailsFragment;
import app.casting.details.DetailsStub;
import app.discover.DiscoverContract;
import app.discover.DiscoverFragment;
import app.home.tabs.messages.MessageContract;
import app.home.tabs.messages.MessageFragment;
import app.home.tabs.messages.conversation.ChatFragment;
import app.ui.home.tabs.messages.conversation.ConversationModule;
import app.ui.more.ConstantsHolder;
import app.ui.more.MoreTabFragment;
import app.ui.home.tabs.talents.TalentsContract;
import app.ui.home.tabs.talents.TalentsFragment;
import app.profile.ProfileModule;
import app.ui.profile.ProfileModule_ChannelPresenterFactory;
import app.ui.profile.ProfilePresenter;
import app.profile.fields.AccountTypeFragment;
import app.profile.fields.AvatarFragment;
import app.profile.fields.GenderFragment;
import app.profile.fields.IdCardFragment;
import app.profile.fields.PlaceFragment;
import app.profile.fields.PortfolioFragment;
import app.profile.fields.ProfileInstagramFragment;
import app.profile.fields.ProfileNameFragment;
import app.auth.emaillink.LoginFragment;
import app.auth.emaillink.LoginStub;
import app.user.UserDatabase;
import app.user.UserFileStorage;
import app.user.UserManager;
import com.ellavio.elytiz.master.App;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.ellavio.elytiz.ui.welcome.WelcomeActivity;

/**
 * Dependency graph of the app: its singletons and the injectors of its activities and fragments.
 */
public final class AppComponent {

  /**
   * The constructor fills these six fields with ComponentFactory0 to ComponentFactory5, each given
   * this component. Both activity injectors register them under the same class keys, so activity
   * and fragment injection reaches back to them.
   */
  public k.a.a<Object> welcomeActivityFactoryProvider;

  public k.a.a<Object> welcomeActivityInjectorProvider;

  public k.a.a<Object> playbackViewInjectorProvider;

  public k.a.a<Object> itemViewInjectorProvider;

  public k.a.a<Object> featureViewInjectorProvider;

  public k.a.a<Object> messageViewInjectorProvider;

  /**
   * These fields are assigned once in the constructor. Nested injectors read them with get() each
   * time they inject.
   */
  public k.a.a<UserDatabase> preferencesStore;
  public k.a.a<UserFileStorage> sessionStore;
  public k.a.a<App> app;
  public k.a.a<UserStore> prefsHelper;
  public k.a.a<UserManager> userManager;
  public k.a.a<b.d.b.t> apiService;
  public k.a.a<CastingDatabase> analyticsTracker;
  public k.a.a<CastingManager> castingManager;
  public k.a.a<MessageDatabase> deviceManager;
  public k.a.a<MessageManager> messagesManager;

  /**
   * Assignment order matters. Factories here receive the current field values, not the fields
   * themselves, so a field used as a dependency must be assigned before any line that passes it.
   * Moving a line above its dependency hands that factory null.
   */
  @SuppressWarnings("unchecked")
  public AppComponent(AppModule appModule, App app) {
    welcomeActivityFactoryProvider = new ComponentFactory0(this);
    welcomeActivityInjectorProvider = new ComponentFactory1(this);
    playbackViewInjectorProvider = new ComponentFactory2(this);
    itemViewInjectorProvider = new ComponentFactory3(this);
    featureViewInjectorProvider = new ComponentFactory4(this);
    messageViewInjectorProvider = new ComponentFactory5(this);
    // The user and messaging stores come first because the managers below take them as
    // dependencies.
    this.preferencesStore = i.b.a.a(new AppModule_PreferencesStoreFactory(appModule));
    this.sessionStore = i.b.a.a(new AppModule_SessionStoreFactory(appModule));
    // The App instance is wrapped before prefsHelper and apiService are built, since both receive
    // this.app.
    this.app = i.b.c.a(app);
    this.prefsHelper =
        i.b.a.a(new AppModule_PrefsHelperFactory(appModule, this.app));
    // This needs preferencesStore, sessionStore and prefsHelper to be set already. All three are
    // assigned in the lines above.
    this.userManager = i.b.a.a(new AppModule_UserRepositoryFactory(appModule, this.preferencesStore, this.sessionStore, this.prefsHelper));
    this.apiService = i.b.a.a(new AppModule_ApiServiceFactory(appModule, this.app));
    this.analyticsTracker = i.b.a.a(new AppModule_AnalyticsTrackerFactory(appModule));
    // castingManager takes analyticsTracker, so the tracker is assigned first.
    this.castingManager =
        i.b.a.a(new AppModule_BackendManagerFactory(appModule, this.analyticsTracker));
    this.deviceManager = i.b.a.a(new AppModule_DeviceManagerFactory(appModule));
    // messagesManager takes deviceManager, assigned just above.
    this.messagesManager =
        i.b.a.a(new AppModule_MessagesManagerFactory(appModule, this.deviceManager));
  }

  /**
   * Each call builds a fresh ProfileEditMarker and keeps the given view for the injector it
   * returns. The cast throws ClassCastException if the object is not an EditProfileFragment.
   */
  public final class FeedViewFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object view) {
      return new FeedViewMembersInjector(new ProfileEditMarker(), (EditProfileFragment) view);
    }
  }

  /**
   * The presenter is built from the view captured when the factory ran, while the fields are set
   * on the instance passed to a(). Both are expected to be the same fragment.
   */
  public final class FeedViewMembersInjector implements i.a.a {
    public final ProfileEditMarker module;
    public final EditProfileFragment view;

    public FeedViewMembersInjector(ProfileEditMarker module, EditProfileFragment view) {
      this.view = view;
      this.module = module;
    }

    /**
     * apiService and userManager are read at injection time, not when this injector is created.
     */
    @Override
    public void a(Object instance) {
      EditProfileFragment profileEditFragment = (EditProfileFragment) instance;
      profileEditFragment.picasso = apiService.get();
      profileEditFragment.presenter =
        module.presenter(view, userManager.get());
    }
  }

  /**
   * A new ConversationModule is made per chat fragment, so no module state carries over between
   * chats.
   */
  public final class ChatViewFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object view) {
      return new ChatViewMembersInjector(new ConversationModule(), (ChatFragment) view);
    }
  }

  public final class ChatViewMembersInjector implements i.a.a {
    public final ConversationModule module;
    public final ChatFragment view;

    public ChatViewMembersInjector(ConversationModule module, ChatFragment view) {
      this.view = view;
      this.module = module;
    }

    /**
     * The chat presenter needs both userManager and messagesManager, so messagesManager must be
     * assigned in the outer constructor before any chat is injected.
     */
    @Override
    public void a(Object instance) {
      ChatFragment dialogFragment = (ChatFragment) instance;
      dialogFragment.picasso = apiService.get();
      dialogFragment.presenter =
      module.presenter(view,
          userManager.get(),
          messagesManager.get());
    }
  }

  public final class PlaybackViewFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object view) {
      return new PlaybackViewMembersInjector(new DetailsStub(), (CastingDetailsFragment) view);
    }
  }

  /**
   * CastingDetailsFragment gets its presenter from the user manager plus castingManager, in that
   * argument order.
   */
  public final class PlaybackViewMembersInjector implements i.a.a {
    public final DetailsStub module;
    public final CastingDetailsFragment view;

    public PlaybackViewMembersInjector(DetailsStub module, CastingDetailsFragment view) {
      this.view = view;
      this.module = module;
    }

    @Override
    public void a(Object instance) {
      CastingDetailsFragment castingDetailsFragment = (CastingDetailsFragment) instance;
      castingDetailsFragment.picasso = apiService.get();
      castingDetailsFragment.presenter = module.presenter(view,
          userManager.get(),
          castingManager.get());
    }
  }

  public final class ProfileViewFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object view) {
      return new ProfileViewMembersInjector(new ProfileStub(), (ProfileFragment) view);
    }
  }

  /**
   * This sets imageLoader, not picasso, even though the value also comes from apiService.
   */
  public final class ProfileViewMembersInjector implements i.a.a {
    public final ProfileStub module;
    public final ProfileFragment view;

    public ProfileViewMembersInjector(ProfileStub module, ProfileFragment view) {
      this.view = view;
      this.module = module;
    }

    @Override
    public void a(Object instance) {
      ProfileFragment profileFragment = (ProfileFragment) instance;
      profileFragment.imageLoader = apiService.get();
      profileFragment.presenter =
          module.providePresenter(view, userManager.get());
    }
  }

  public final class HomeActivitySubcomponentFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object activity) {
      return new HomeActivitySubcomponent(new UnusedHolder(), (HomeActivity) activity);
    }
  }

  /**
   * Built per HomeActivity. It owns the injector providers for the home tab fragments, which are
   * reached only through the map this builds in a().
   */
  public final class HomeActivitySubcomponent implements i.a.a {
    public final UnusedHolder module;
    public final HomeActivity activity;
    public k.a.a<Object> videoInjectorProvider;
    public k.a.a<Object> playerInjectorProvider;
    public k.a.a<Object> detailInjectorProvider;
    public k.a.a<Object> castInjectorProvider;
    public k.a.a<Object> searchInjectorProvider;

    /**
     * The activity is kept so the home presenter is built against it, rather than against the
     * instance passed to a().
     */
    public HomeActivitySubcomponent(UnusedHolder module, HomeActivity activity) {
      this.activity = activity;
      this.module = module;
      videoInjectorProvider = new ComponentFactory6(this);
      playerInjectorProvider = new ComponentFactory7(this);
      detailInjectorProvider = new ComponentFactory8(this);
      castInjectorProvider = new ComponentFactory9(this);
      searchInjectorProvider = new ComponentFactory10(this);
    }

    /**
     * This registers the six outer entries first and then the five home tabs. Each class key must
     * appear once.
     */
    @Override
    public void a(Object instance) {
      HomeActivity homeActivity = (HomeActivity) instance;
      // The argument 11 equals the number of registrations that follow, six outer and five home.
      // Change it together with the list.
      b.c.b.b.d.a injectorFactories = b.c.b.b.d.a(11);
      injectorFactories.b(HomeActivity.class,  welcomeActivityFactoryProvider);
      injectorFactories.b(WelcomeActivity.class,  welcomeActivityInjectorProvider);
      injectorFactories.b(CastingDetailsFragment.class,  playbackViewInjectorProvider);
      injectorFactories.b(ProfileFragment.class,  itemViewInjectorProvider);
      injectorFactories.b(EditProfileFragment.class,  featureViewInjectorProvider);
      injectorFactories.b(ChatFragment.class,  messageViewInjectorProvider);
      // The provider field names do not match the fragments. videoInjectorProvider serves
      // MoreTabFragment and searchInjectorProvider serves TalentsFragment. Go by the class key
      // here, not the field name.
      injectorFactories.b(MoreTabFragment.class,  videoInjectorProvider);
      injectorFactories.b(CastingListFragment.class,  playerInjectorProvider);
      injectorFactories.b(DiscoverFragment.class,  detailInjectorProvider);
      injectorFactories.b(MessageFragment.class,  castInjectorProvider);
      injectorFactories.b(TalentsFragment.class,  searchInjectorProvider);
      // The map is built fresh on every injection and handed to the activity as its
      // androidInjector. Home fragments resolve their injectors through this map.
      homeActivity.androidInjector = new i.a.b_2<>(injectorFactories.a(), b.c.b.b.h_2.l);
      // The presenter gets the activity stored at construction together with the current user
      // manager.
      homeActivity.homePresenter = module.providePresenter(this.activity,
              userManager.get());
    }

    public final class SearchFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new SearchMembersInjector(new ConstantsHolder(), (MoreTabFragment) view);
      }
    }

    /**
     * MoreTabFragment gets only a presenter. No image loader is set here.
     */
    public final class SearchMembersInjector implements i.a.a {
      public final ConstantsHolder module;

      public final MoreTabFragment view;

      public SearchMembersInjector(ConstantsHolder module, MoreTabFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        MoreTabFragment videoFragment = (MoreTabFragment) instance;
        videoFragment.presenter =
            module.presenter(view, userManager.get());
      }
    }

    public final class CastFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new CastMembersInjector(new CastingListStub(), (CastingListFragment) view);
      }
    }

    public final class CastMembersInjector implements i.a.a {
      public final CastingListStub module;

      public final CastingListFragment view;

      public CastMembersInjector(CastingListStub module, CastingListFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        CastingListFragment castingFragment = (CastingListFragment) instance;
        castingFragment.picasso = apiService.get();
        // The argument order here is castingManager, then userManager, the reverse of the details
        // fragment.
        castingFragment.presenter =
        module.provideHomePresenter(view,
                castingManager.get(),
                userManager.get());
      }
    }

    public final class DetailFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new DetailMembersInjector(new DiscoverContract(), (DiscoverFragment) view);
      }
    }

    public final class DetailMembersInjector implements i.a.a {
      public final DiscoverContract module;

      public final DiscoverFragment view;

      public DetailMembersInjector(DiscoverContract module, DiscoverFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        DiscoverFragment requestFragment = (DiscoverFragment) instance;
        requestFragment.picasso = apiService.get();
        requestFragment.presenter =
        module.providePresenter(view,
                userManager.get());
      }
    }

    public final class PlayerFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new PlayerMembersInjector(new MessageContract(), (MessageFragment) view);
      }
    }

    public final class PlayerMembersInjector implements i.a.a {
      public final MessageContract module;

      public final MessageFragment view;

      public PlayerMembersInjector(MessageContract module, MessageFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        MessageFragment messageFragment = (MessageFragment) instance;
        messageFragment.picasso = apiService.get();
        // The message list passes messagesManager before userManager.
        messageFragment.presenter =
        module.providePresenter(view,
                messagesManager.get(),
                userManager.get());
      }
    }

    public final class VideoFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new VideoMembersInjector(new TalentsContract(), (TalentsFragment) view);
      }
    }

    public final class VideoMembersInjector implements i.a.a {
      public final TalentsContract module;

      public final TalentsFragment view;

      public VideoMembersInjector(TalentsContract module, TalentsFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        TalentsFragment videoFragment = (TalentsFragment) instance;
        videoFragment.picasso = apiService.get();
        videoFragment.presenter =
            module.providePresenter(view, userManager.get());
      }
    }
  }

  public final class WelcomeActivitySubcomponentFactory implements i.a.a.a_2 {
    @Override
    public i.a.a a(Object activity) {
      return new WelcomeActivitySubcomponent(new ProfileModule(), (WelcomeActivity) activity);
    }
  }

  /**
   * Built per WelcomeActivity. It holds one channelPresenter field that the activity and all nine
   * profile and login fragments read with get().
   */
  public final class WelcomeActivitySubcomponent implements i.a.a {
    public k.a.a<Object> settingsInjectorProvider;
    public k.a.a<Object> profileInjectorProvider;
    public k.a.a<Object> splashInjectorProvider;
    public k.a.a<Object> onboardingInjectorProvider;
    public k.a.a<Object> tutorialInjectorProvider;
    public k.a.a<Object> loginInjectorProvider;
    public k.a.a<Object> registrationInjectorProvider;
    public k.a.a<Object> passwordInjectorProvider;
    public k.a.a<Object> channelInjectorProvider;
    public k.a.a<WelcomeActivity> welcomeActivity;
    public k.a.a<ProfilePresenter> channelPresenter;


    /**
     * channelPresenter is assigned after welcomeActivity because its factory takes that field. It
     * also takes the outer userManager field rather than its value, so it needs that field set
     * first.
     */
    public WelcomeActivitySubcomponent(ProfileModule module, WelcomeActivity activity) {
      settingsInjectorProvider = new ComponentFactory11(this);
      profileInjectorProvider = new ComponentFactory12(this);
      splashInjectorProvider = new ComponentFactory13(this);
      onboardingInjectorProvider = new ComponentFactory14(this);
      tutorialInjectorProvider = new ModuleFactory0(this);
      loginInjectorProvider = new ModuleFactory1(this);
      registrationInjectorProvider = new ModuleFactory2(this);
      passwordInjectorProvider = new ModuleFactory3(this);
      channelInjectorProvider = new ModuleFactory4(this);
      this.welcomeActivity = i.b.c.a(activity);
      this.channelPresenter = i.b.a.a(new ProfileModule_ChannelPresenterFactory(module, this.welcomeActivity, userManager));
    }

    /**
     * This follows the same pattern as the home subcomponent: six outer entries plus nine sign-up
     * and profile field fragments.
     */
    @Override
    public void a(Object instance) {
      WelcomeActivity welcomeActivity = (WelcomeActivity) instance;
      // The argument 15 equals the number of registrations below, six outer and nine local.
      b.c.b.b.d.a injectorFactories = b.c.b.b.d.a(15);
      injectorFactories.b(HomeActivity.class,  welcomeActivityFactoryProvider);
      injectorFactories.b(WelcomeActivity.class,  welcomeActivityInjectorProvider);
      injectorFactories.b(CastingDetailsFragment.class,  playbackViewInjectorProvider);
      injectorFactories.b(ProfileFragment.class,  itemViewInjectorProvider);
      injectorFactories.b(EditProfileFragment.class,  featureViewInjectorProvider);
      injectorFactories.b(ChatFragment.class,  messageViewInjectorProvider);
      // The provider names do not match their fragments. settingsInjectorProvider serves
      // LoginFragment and channelInjectorProvider serves AccountTypeFragment. Go by the class key.
      injectorFactories.b(LoginFragment.class,  settingsInjectorProvider);
      injectorFactories.b(GenderFragment.class,  profileInjectorProvider);
      injectorFactories.b(AvatarFragment.class,  splashInjectorProvider);
      injectorFactories.b(IdCardFragment.class,  onboardingInjectorProvider);
      injectorFactories.b(ProfileNameFragment.class,  tutorialInjectorProvider);
      injectorFactories.b(ProfileInstagramFragment.class,  loginInjectorProvider);
      injectorFactories.b(PlaceFragment.class,  registrationInjectorProvider);
      injectorFactories.b(PortfolioFragment.class,  passwordInjectorProvider);
      injectorFactories.b(AccountTypeFragment.class,  channelInjectorProvider);
      welcomeActivity.androidInjector = new i.a.b_2<>(injectorFactories.a(), b.c.b.b.h_2.l);
      // The activity and every fragment injected below read the same channelPresenter field.
      welcomeActivity.presenter = channelPresenter.get();
    }

    public final class ChannelFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new ChannelMembersInjector(new LoginStub(), (LoginFragment) view);
      }
    }

    /**
     * LoginFragment gets two presenters: the shared channelPresenter and a second one built from
     * prefsHelper.
     */
    public final class ChannelMembersInjector implements i.a.a {
      public final LoginStub module;

      public final LoginFragment view;

      public ChannelMembersInjector(LoginStub module, LoginFragment view) {
        this.view = view;
        this.module = module;
      }

      @Override
      public void a(Object instance) {
        LoginFragment emailSignInFragment = (LoginFragment) instance;
        emailSignInFragment.presenter = channelPresenter.get();
        emailSignInFragment.presenter2 = module.providePresenter(view, prefsHelper.get());
      }
    }

    public final class RegistrationFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new RegistrationMembersInjector((AvatarFragment) view);
      }
    }

    /**
     * The view passed to the constructor is not kept. a() works only from its instance argument,
     * like the other constructors below that take a view and keep nothing.
     */
    public final class RegistrationMembersInjector implements i.a.a {

      public RegistrationMembersInjector(AvatarFragment view) {

      }

      @Override
      public void a(Object instance) {
        AvatarFragment profileImageFragment = (AvatarFragment) instance;
        profileImageFragment.presenter = channelPresenter.get();
        profileImageFragment.picasso = apiService.get();
      }
    }

    public final class PasswordFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new PasswordMembersInjector((GenderFragment) view);
      }
    }

    public final class PasswordMembersInjector implements i.a.a {

      public PasswordMembersInjector(GenderFragment view) {

      }

      @Override
      public void a(Object instance) {
        GenderFragment genderRoleFragment = (GenderFragment) instance;
        genderRoleFragment.presenter = channelPresenter.get();
      }
    }

    public final class LoginFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new LoginMembersInjector((IdCardFragment) view);
      }
    }

    public final class LoginMembersInjector implements i.a.a {

      public LoginMembersInjector(IdCardFragment view) {

      }

      @Override
      public void a(Object instance) {
        IdCardFragment govIdPhotoFragment = (IdCardFragment) instance;
        govIdPhotoFragment.presenter = channelPresenter.get();
        govIdPhotoFragment.picasso = apiService.get();
      }
    }

    public final class TutorialFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new TutorialMembersInjector((ProfileNameFragment) view);
      }
    }

    public final class TutorialMembersInjector implements i.a.a {

      public TutorialMembersInjector(ProfileNameFragment view) {

      }

      @Override
      public void a(Object instance) {
        ProfileNameFragment fullNameFragment = (ProfileNameFragment) instance;
        fullNameFragment.presenter = channelPresenter.get();
      }
    }

    public final class OnboardingFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new OnboardingMembersInjector((ProfileInstagramFragment) view);
      }
    }

    public final class OnboardingMembersInjector implements i.a.a {

      public OnboardingMembersInjector(ProfileInstagramFragment view) {

      }

      @Override
      public void a(Object instance) {
        ProfileInstagramFragment instagramConnectFragment = (ProfileInstagramFragment) instance;
        instagramConnectFragment.presenter = channelPresenter.get();
      }
    }

    public final class SplashFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new SplashMembersInjector((PlaceFragment) view);
      }
    }

    public final class SplashMembersInjector implements i.a.a {

      public SplashMembersInjector(PlaceFragment view) {

      }

      @Override
      public void a(Object instance) {
        PlaceFragment locationFragment = (PlaceFragment) instance;
        locationFragment.presenter = channelPresenter.get();
      }
    }

    public final class ProfileFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new ProfileMembersInjector((PortfolioFragment) view);
      }
    }

    public final class ProfileMembersInjector implements i.a.a {

      public ProfileMembersInjector(PortfolioFragment view) {

      }

      @Override
      public void a(Object instance) {
        PortfolioFragment portfolioFragment = (PortfolioFragment) instance;
        portfolioFragment.presenter = channelPresenter.get();
        portfolioFragment.picasso = apiService.get();
      }
    }

    public final class SettingsFactory implements i.a.a.a_2 {

      @Override
      public i.a.a a(Object view) {
        return new SettingsMembersInjector((AccountTypeFragment) view);
      }
    }

    public final class SettingsMembersInjector implements i.a.a {

      public SettingsMembersInjector(AccountTypeFragment view) {

      }

      @Override
      public void a(Object instance) {
        AccountTypeFragment accountTypeFragment = (AccountTypeFragment) instance;
        accountTypeFragment.presenter = channelPresenter.get();
      }
    }
  }
}
