/*
 * Handles the end of a consume started by InAppBillingActivity: on success it revokes the stored
 * entitlement for the static currentSku, then always finishes the activity.
 */
package com.application.common.iab;

import unnamed.BillingHelper;
import unnamed.IabResult;

final class ConsumeFinishedHandler implements BillingHelper.ConsumeFinishedListener {
  final InAppBillingActivity activity;

  ConsumeFinishedHandler(InAppBillingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onConsumeFinished(IabResult result) {
    String.format("consumeItem::onConsumeFinished: result=%s", new Object[] { result });
    if (result.isSuccess())
      InAppBillingActivity.revokeSku(activity.getApplicationContext(), InAppBillingActivity.currentSku); 
    activity.finish();
  }
}
