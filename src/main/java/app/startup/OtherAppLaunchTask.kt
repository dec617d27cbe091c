package app.startup

// Left out of the build (README): the first statement of AppLaunchTask's
// AfterFirstFrame.ServiceAfterFirstFrame branch, written against another version's
// DraletraApp.appComponents (an app component set with initialize()) that no class in the tree holds.

import com.velrefen.draletra.DraletraApp

private fun otherServiceAfterFirstFrame(app: DraletraApp) {
            app.appComponents.initialize()
}
