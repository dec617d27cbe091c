/*
 * Supplies two function objects used at app startup: one configures a Koin application, the other
 * signals that startup has finished. AppStartupLambda is invoked with a KoinApplication and, in
 * one chained call, sets its logger, binds the Android context to the app and registers the app's
 * dependency modules. StartupResultCallback receives a Result and completes the app's
 * startupCompleted signal with Unit whether that Result holds a value or an exception. So anything
 * waiting on that signal resumes even when startup failed. Both classes keep the app they were
 * built with and use only that instance.
 */
package app.startup

import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.book_catalog.data.catalogDataModule
import com.velrefen.draletra.book_discovery.di.dataModule as discoveryDataModule
import com.velrefen.draletra.book_discovery.di.domainModule as discoveryDomainModule
import com.velrefen.draletra.book_discovery.di.presentationModule as discoveryPresentationModule
import com.velrefen.draletra.bookshelf.di.dataModule as bookshelfDataModule
import com.velrefen.draletra.bookshelf.di.domainModule as bookshelfDomainModule
import com.velrefen.draletra.bookshelf.di.bookshelfPresentationModule
import com.velrefen.draletra.di.activityModule
import com.velrefen.draletra.di.appModule
import com.velrefen.draletra.ui.achievements.di.achievementsModule
import com.velrefen.draletra.ui.addBook.di.addBookModule
import com.velrefen.draletra.ui.assistant.di.assistantModule
import com.velrefen.draletra.ui.torveRen.di.torveRenModule
import com.velrefen.draletra.ui.lansaLix.di.lansaLixModule
import com.velrefen.draletra.ui.bookDetails.di.bookDetailsModule
import com.velrefen.draletra.ui.booksImport.goodReads.di.goodReadsModule
import com.velrefen.draletra.ui.booksImport.kindle.di.kindleImportModule
import com.velrefen.draletra.ui.editBook.di.editBookModule
import com.velrefen.draletra.ui.endSessionNewFlow.di.endSessionModule
import com.velrefen.draletra.ui.goals.di.goalsModule
import com.velrefen.draletra.ui.infographic.di.infographicsModule
import com.velrefen.draletra.ui.main.di.homeModule
import com.velrefen.draletra.ui.onboarding_v2.di.onboardingV2Module
import com.velrefen.draletra.ui.progress.di.progressModule
import com.velrefen.draletra.ui.galdeFen.di.galdeFenModule
import com.velrefen.draletra.ui.calrenix.di.calrenixModule
import com.velrefen.draletra.ui.reading.di.readingSessionModule
import com.velrefen.draletra.ui.readingSessionsCalendar.di.readingSessionsCalendarModule
import com.velrefen.draletra.ui.register.di.registerModule
import com.velrefen.draletra.ui.searchBook.di.searchBookModule
import com.velrefen.draletra.ui.session.di.readingSessionsModule
import com.velrefen.draletra.ui.settings.di.settingsModule
import com.velrefen.draletra.ui.store.di.storeModule
import com.velrefen.draletra.ui.videoBooksExtractor.di.videoBooksExtractorModule
import com.velrefen.draletra.ui.yearlyWrapUp.di.wrapUpModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

/** Koin configuration: Android logger, application context and all app modules. */
class AppStartupLambda(private val app: DraletraApp) : (KoinApplication) -> Unit {
    /**
     * Because the class implements (KoinApplication) -> Unit, an instance can be passed wherever
     * Koin takes its configuration block, without writing a lambda literal.
     */
    override fun invoke(koinApplication: KoinApplication) {
        // At INFO level, Koin's debug messages stay out of logcat while info and error messages
        // still appear. androidContext registers the app so that definitions calling
        // androidContext() or androidApplication() can resolve it. When overriding is allowed, a
        // module later in this list replaces an earlier module's definition of the same type, so
        // moving modules around can change which binding wins.
        koinApplication.logger(AndroidLogger(level = Level.INFO))
            .androidContext(app)
            .modules(
                appModule,
                catalogDataModule,
                bookshelfDataModule,
                bookshelfDomainModule,
                bookshelfPresentationModule,
                discoveryDataModule,
                discoveryDomainModule,
                discoveryPresentationModule,
                activityModule,
                achievementsModule,
                addBookModule,
                assistantModule,
                torveRenModule,
                lansaLixModule,
                bookDetailsModule,
                editBookModule,
                endSessionModule,
                goalsModule,
                goodReadsModule,
                homeModule,
                infographicsModule,
                kindleImportModule,
                onboardingV2Module,
                progressModule,
                calrenixModule,
                readingSessionModule,
                galdeFenModule,
                readingSessionsCalendarModule,
                readingSessionsModule,
                registerModule,
                searchBookModule,
                settingsModule,
                storeModule,
                videoBooksExtractorModule,
                wrapUpModule,
            )
    }
}

/** Completes the app's startup signal, whatever the result. */
class StartupResultCallback(private val app: DraletraApp) : (Result<Any?>) -> Unit {
    /**
     * Neither the value nor the exception in the result is read, so a failed startup completes the
     * signal with Unit exactly as a successful one does, and callers cannot learn from this signal
     * whether startup worked.
     */
    override fun invoke(result: Result<Any?>) {
        app.startupCompleted.complete(Unit)
    }
}
