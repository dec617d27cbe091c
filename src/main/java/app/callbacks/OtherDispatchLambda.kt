package app.callbacks

// The first commit's statements of DispatchLambda that need what this version does not hold; left out of
// the build (README).
class OtherDispatchLambda {
    // case 4: the delayed month wrap-up render through app.task.TaskRunnable, which is left out of the build (README)
    fun part1() {
                Handler(Looper.getMainLooper()).postDelayed(
                    TaskRunnable(0, calendarView, subtitle, details, wrapUpFragment),
                    500L
                )
    }
}
