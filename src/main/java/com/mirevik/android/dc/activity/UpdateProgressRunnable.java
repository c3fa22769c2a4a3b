/*
 * Fills the finishing progress bar over about twenty seconds. Each step adds 5 to the activity's
 * progress and then waits one second, and the activity is finished after the last step.
 */
package com.mirevik.android.dc.activity;

final class UpdateProgressRunnable implements Runnable {
	final UpdateHandler handler;

	UpdateProgressRunnable(UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Twenty steps of 5 add up to 100, the finishing bar's maximum set by the handler.
		for(int i = 0; i < 20; i++){
        	try{
        		handler.updateActivity.progress += 5;
        		handler.updateActivity.finishProgressBar.setProgress(handler.updateActivity.progress);
        		Thread.sleep(1000);
        		if(i == 19) {
        			handler.updateActivity.finish();
        		}
        	}catch(Exception e){ 
        		e.printStackTrace();
        	}
        }
	}
}
