/*
 * When the list progress dialog is cancelled, interrupts the activity's localRecordsTask if it is
 * running and nulls the field, reaching the activity through the ListDataTask given at
 * construction.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 列表取消监听器<br> 进度条被取消时中止正在运行的任务
 * 
 */
final class ListCancelListener implements DialogInterface.OnCancelListener
{

	final ListDataTask listTask;

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		if (listTask.activity.localRecordsTask != null
				&& listTask.activity.localRecordsTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			listTask.activity.localRecordsTask.cancel(true);
			listTask.activity.localRecordsTask = null;
		}
	}

	ListCancelListener(ListDataTask listTask)
	{
		this.listTask = listTask;
	}

}
