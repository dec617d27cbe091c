/*
 * Builds the scheduler list for the work library from the supplied context, configuration,
 * executor, database, trackers and processor. The list always holds two schedulers: first a
 * SystemJobScheduler over the context, database and configuration, then a GreedyScheduler that
 * launches work through a WorkLauncherImpl on the same processor and executor. The companion holds
 * one shared reference instance with arity six and flags 1.
 */
package work.scheduling

import android.content.Context
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImplExtKt
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.PackageManagerHelper
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference to androidx.work WorkManagerImplExtKt.createSchedulers. */
class SchedulerFactoryRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor) -> List<Scheduler> {

    override fun invoke(
        context: Context,
        configuration: Configuration,
        executor: TaskExecutor,
        database: WorkDatabase,
        trackers: Trackers,
        processor: Processor,
    ): List<Scheduler> {

        val schedulerId = Schedulers.a

        val scheduler = SystemJobScheduler(context, database, configuration)
        // Called with SystemJobService's class and true before the list is built, so it runs on
        // every invocation.
        PackageManagerHelper.a(context, SystemJobService::class.java, true)
        Logger.c().javaClass
        // The executor is passed twice, once to the launcher and once to the greedy scheduler
        // itself.
        return listOf(
            scheduler,
            GreedyScheduler(
                context,
                configuration,
                trackers,
                processor,
                WorkLauncherImpl(processor, executor), executor
            )
        )

    }

    companion object {
        /**
         * The signature string matches invoke's six parameters and its List return type.
         */
        val createSchedulersRef = SchedulerFactoryRef(
            6,
            WorkManagerImplExtKt::class.java,
            "createSchedulers",
            "createSchedulers(Landroid/content/Context;Landroidx/work/Configuration;Landroidx/work/impl/utils/taskexecutor/TaskExecutor;Landroidx/work/impl/WorkDatabase;Landroidx/work/impl/constraints/trackers/Trackers;Landroidx/work/impl/Processor;)Ljava/util/List;",
            1
        )
    }
}
