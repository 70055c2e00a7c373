/*
 * Maybe-based counterpart of the Flowable use cases: execute runs the subclass's createMaybe on
 * threadExecuter and hands its single list, completion or error to maybeObserver on
 * postExecutionThread, so maybeObserver must be set first.
 */
package com.example.lfranken.grundgesetzapp.common.use_cases_and_observers;

import com.example.lfranken.grundgesetzapp.data.data_models.BaseDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

import use_cases_and_observers.UseCase;

public abstract class MaybeUseCase extends UseCase
{

	protected MaybeObserver<List<BaseDataModel>> maybeObserver;

	@Override
	public void execute()
	{
		createMaybe().subscribeOn(threadExecuter)
				.observeOn(postExecutionThread)
				.subscribe(maybeObserver);
	}

	protected abstract Maybe<List<BaseDataModel>> createMaybe();

}
