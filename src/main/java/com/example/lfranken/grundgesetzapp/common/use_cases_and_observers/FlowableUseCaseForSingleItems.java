/*
 * Same flow as the list variant, but for a Flowable that emits single BaseDataModel items: execute
 * subscribes on threadExecuter, observes on postExecutionThread and feeds the subscriber field,
 * which must be assigned first.
 */
package com.example.lfranken.grundgesetzapp.common.use_cases_and_observers;

import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

import use_cases_and_observers.UseCase;

public abstract class FlowableUseCaseForSingleItems extends UseCase
{

	public static final String TAG = FlowableUseCase.class.getSimpleName();

	protected Subscriber<BaseDataModel> subscriber;

	@Override
	public void execute()
	{
		createFlowable().subscribeOn(threadExecuter)
				.observeOn(postExecutionThread)
				.subscribe(subscriber);
	}

	protected abstract Flowable<BaseDataModel> createFlowable();

}
