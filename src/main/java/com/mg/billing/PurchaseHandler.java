/*
 * Handler that does the billing UI work on its Looper's thread. Callers send message codes; it
 * lazily creates one indeterminate ProgressDialog to show or hide, or shows a long Toast with the
 * message's text.
 */
package com.mg.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class PurchaseHandler extends Handler{

	/**
	 * These are the what codes: two toast results and two dialog commands. Within this switch the
	 * values only need to be distinct.
	 */
	static final int PURCHASE_INIT_RESULT = 10000;
	
	static final int PURCHASE_RESULT = 10001;
	
	static final int PURCHASE_DIALOG_PROGRESS = 100010;
	
	static final int PURCHASE_DIALOG_HIDE = 100011;
	
	private Activity activity;
	
	private ProgressDialog progressDialog;  
	
	public PurchaseHandler(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Posting a message instead of touching the dialog directly moves the UI work onto the
	 * handler's thread, wherever the caller runs.
	 */
	public final void showProgress(){
		sendEmptyMessage(PURCHASE_DIALOG_PROGRESS);
	}
	
	public final void hideProgress(){
		sendEmptyMessage(PURCHASE_DIALOG_HIDE);
	}
	
	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	    switch(msg.what){
		    case PURCHASE_DIALOG_PROGRESS:{
		    	// The dialog is created once and reused, and show is skipped while it is visible,
		    	// so repeated requests do not stack dialogs.
		    	if(progressDialog == null){
		    		progressDialog = new ProgressDialog(activity);  
			        progressDialog.setIndeterminate(true);  
			        progressDialog.setMessage("请稍候.....");  
		    	}
		    	if (!progressDialog.isShowing()){  
		    		progressDialog.show(); 
		    	}
		    	break;
		    }
		    case PURCHASE_DIALOG_HIDE:{
		    	// A hide that arrives before any show does nothing, because the dialog is still
		    	// null.
		    	if(progressDialog != null && progressDialog.isShowing()){
		    		progressDialog.dismiss();
		    	}
		    	break;
		    }
	        case PURCHASE_RESULT: {	
	            // msg.obj must be a CharSequence; PurchaseListener always sets it to a String.
	            Toast.makeText(activity, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
	            break;
	        }
	        case PURCHASE_INIT_RESULT:{
	            Toast.makeText(activity, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
	            break;
	        }
	        default:
	            break;
	    }
	}
	
}
