package com.mirebex.waterapp.pro;

final class RetryRunnable implements Runnable {
  final FitStepsHistoryCallback owner;


  RetryRunnable(FitStepsHistoryCallback stepsHistoryCallback) {
    this.owner = stepsHistoryCallback;
  }


  @Override
  public final void run() {
  }
}
