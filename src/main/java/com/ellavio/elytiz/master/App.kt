/*
 * Registers itself in a static companion field, builds the Dagger component and injects its own
 * fields. It then starts an asynchronous user-profile check.
 */
package com.ellavio.elytiz.master

import android.app.Application
import app.extensions.launchAsync
import app.injection.AppComponent
import app.user.UserManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class App : Application(), HasAndroidInjector {

    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var userManager: UserManager

    override fun onCreate() {
        super.onCreate()
        // sApp is assigned before the component is built, so code reached during injection can
        // already call getInstance.
        sApp = this
        AppComponent.builder()
                .application(this)
                .build()
                .inject(this)
        // userManager is only set after inject(this), so this call has to come after the builder
        // chain.
        launchAsync { userManager.checkUserProfile() }

    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        lateinit var sApp: App
        @JvmStatic
        fun getInstance() = sApp
    }



}
