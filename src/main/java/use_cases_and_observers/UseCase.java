package use_cases_and_observers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of all use cases: the work runs on threadExecuter, its results are delivered on
 * postExecutionThread.
 */
public abstract class UseCase
{
	protected Scheduler threadExecuter = Schedulers.io();
	protected Scheduler postExecutionThread = AndroidSchedulers.mainThread();

	public abstract void execute();
}
