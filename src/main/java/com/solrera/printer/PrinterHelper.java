/*
 * Wraps a PrintExecutor with a blocking progress dialog and relays Bluetooth adapter state
 * broadcasts to a listener. The constructor registers the receiver against the given context, so
 * onDestroy must be called to unregister it, close the executor socket and drop pending handler
 * messages. doPrint shows the dialog and starts an asynchronous print. The dialog is hidden when
 * the result callback arrives or when a delayed handler message fires after 15 seconds, whichever
 * comes first.
 */
package com.solrera.printer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

public class PrinterHelper {

	private ProgressDialog mProgressDialog;
	private static final int HIDE_PROGRESS = 0x1;
	protected PrintExecutor executor;
	private BluetoothStateReceiver mBluetoothStateReceiver;
	private BluetoothStateChangeListener mListener;

	private Context mContext;

	public PrinterHelper(Context context, BluetoothStateChangeListener listener) {
		mContext = context;
		mListener = listener;
		initReceiver();
	}

	public void onDestroy() {
		mContext.unregisterReceiver(mBluetoothStateReceiver);
		mContext = null;
		if (executor != null)
			executor.closeSocket();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	public void initReceiver() {
		mBluetoothStateReceiver = new BluetoothStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		mContext.registerReceiver(mBluetoothStateReceiver, filter);
	}

	class BluetoothStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// EXTRA_STATE carries the new adapter state, and -1 is passed on when the extra is
			// absent.
			int blueState = intent
					.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			if (mListener != null) {
				mListener.onBluetoothStateChanged(blueState);
			}
		}
	}

	public interface BluetoothStateChangeListener {
		void onBluetoothStateChanged(int blueState);
	}

	protected void showProgressDialog(String message) {
		// The dialog is built lazily once and reused, and the user cannot dismiss it, so only
		// hideProgressDialog closes it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
		}

		mProgressDialog.setMessage(message);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void doPrint(final BluetoothDevice device, List<byte[]> datas, final PrintExecutor.OnPrintResultListener listener) {
		showProgressDialog("正在打印，请稍等");
		// The executor is created once and then retargeted with setDevice on each call, so the
		// listener set below replaces any listener from an earlier print.
		if (executor == null) {
			executor = new PrintExecutor(device);
		}
		executor.setOnPrintResultListener(new PrintExecutor.OnPrintResultListener() {
			@Override
			public void onResult(int resultCode) {
				hideProgressDialog();
				if (listener != null) {
					listener.onResult(resultCode);
				}
			}
		});
		executor.setDevice(device);
		executor.doPrinterRequestAsync(datas);
		// hide the progress dialog after a timeout in case no result arrives
		handler.removeMessages(HIDE_PROGRESS);
		handler.sendEmptyMessageDelayed(HIDE_PROGRESS, 15 * 1000);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == HIDE_PROGRESS) {
				hideProgressDialog();
			}
		}
	};

	public void toast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
