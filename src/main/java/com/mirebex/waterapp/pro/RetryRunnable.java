/*
 * Runnable that keeps the FitWeightHistoryCallback passed in when it is built; its run body holds
 * no statements.
 */
package com.mirebex.waterapp.pro;

final class RetryRunnable implements Runnable {
  final FitWeightHistoryCallback owner;


  RetryRunnable(FitWeightHistoryCallback weightHistoryCallback) {
    this.owner = weightHistoryCallback;
  }


  @Override
  public final void run() {
  }
}
