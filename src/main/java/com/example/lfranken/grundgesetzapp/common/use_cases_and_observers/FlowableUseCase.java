/*
 * Runs a Flowable of model lists that a subclass builds: execute subscribes it on the inherited
 * threadExecuter and delivers the results on postExecutionThread to the subscriber field, which a
 * subclass must set before execute is called.
 */
package com.example.lfranken.grundgesetzapp.common.use_cases_and_observers;

import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Flowable;

import java.util.List;

import org.reactivestreams.Subscriber;

import use_cases_and_observers.UseCase;

public abstract class FlowableUseCase extends UseCase
{
	public static final String TAG = "FlowableUseCase";
	
	protected Subscriber<List<BaseDataModel>> subscriber;
	
	@Override
	public void execute()
	{
		createFlowable().subscribeOn(threadExecuter)
				.observeOn(postExecutionThread)
				.subscribe(subscriber);
	}
	
	protected abstract Flowable<List<BaseDataModel>> createFlowable();
	
}
