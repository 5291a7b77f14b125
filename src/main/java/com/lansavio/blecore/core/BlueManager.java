/*
 * Manages one BLE link as a process-wide singleton: it scans for named devices, connects over
 * GATT, enables notifications on a fixed characteristic and runs one request at a time.
 * sendRequest2BuleDevice records mCurrentRequest and starts a SendRequestThread. Notification
 * chunks then gather in mReceiveBuf until HrDataCheck finds a full frame, which the request's
 * protocol handler turns into a response. TimeOutThread resends on the single-thread pool until
 * the configured retry limit, then reports a timeout. The GATT callback and the timeout task lock
 * on the manager while touching shared request state, and initConfig must run before either reads
 * mBlueConfig.
 */
package com.lansavio.blecore.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.lansavio.blecore.listener.OnConnectDeviceListener;
import com.lansavio.blecore.listener.OnDeliverDeviceListener;
import com.lansavio.blecore.listener.OnScanDeviceListener;
import com.lansavio.blecore.protocol.HrDataCheck;
import com.lansavio.blecore.req.BaseJzqRequest;
import com.lansavio.blecore.req.BaseRequest;
import com.lansavio.blecore.resp.BaseResponse;
import com.lansavio.blecore.util.UtilLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 此类为每个业务公用 蓝牙管理器
 * 
 * 
 */
public class BlueManager {
	/**
	 * Only a characteristic with this UUID gets its configuration descriptor written in
	 * setCharacteristicNotification.
	 */
	public final static UUID BLUETOOTH_GATT_CHARACTERISTIC_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
	/**
	 * The standard Client Characteristic Configuration descriptor; writing
	 * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send notifications.
	 */
	public final static UUID BLUETOOTH_GATT_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * Static and shared by all callers; it is cleared on disconnect, when a request is sent and
	 * after each complete frame.
	 */
	public static ByteBuffer mReceiveBuf = ByteBuffer.allocate(1024);//蓝牙接收数据的临时空间
	/**
	 * Created lazily by getInstance without locking.
	 */
	private static BlueManager mInstance;
	private Context mContext;

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothDevice mDevice;
	private BluetoothGatt mBluetoothGatt;

	private OnConnectDeviceListener mOnConnectDeviceListener;//蓝牙连接监听器
	private OnDeliverDeviceListener mOnDeliverDeviceListener;//数据交互监听器
	private OnScanDeviceListener mOnScanDeviceListener;//蓝牙扫描监听器

	/**
	 * Set on the first STATE_CONNECTED report so service discovery starts only once per
	 * connection.
	 */
	private boolean mIsConnected = false;//蓝牙是否处于连接状态
	/**
	 * True only after the notification characteristic was found in onServicesDiscovered;
	 * canComunicated needs it.
	 */
	private boolean mIsCommunicated = false; //是否和当前设备可以通信
	/**
	 * Non-null means a request is in flight; new sends are rejected until a complete frame, a
	 * timeout, a disconnect or writeException sets it back to null.
	 */
	private BaseRequest mCurrentRequest = null; //当前正在处理的请求
	/**
	 * Counts resends; with getMaxTryTime() of 3 the timeouts at counts 0, 1 and 2 each resend, and
	 * the fourth timeout, at count 3, reports onOutOfTime.
	 */
	private int mTryTime = 0; //辅助计数器，如果超过蓝牙配置的最大重发次数就回调超时
	/**
	 * Built with the no-argument Handler, so it posts to the looper of the thread that first calls
	 * getInstance.
	 */
	private Handler mUIHandler;//更新ui
	private BlueConfig mBlueConfig;//业务配置信息
	/**
	 * One worker, so retries run one after another; destroy shuts it down and TimeOutThread
	 * recreates it when needed.
	 */
	private ExecutorService mFixThreadPool = Executors.newFixedThreadPool(1);//重用固定大小的线程池

	//蓝牙连接监听器
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// Called by the Bluetooth stack off the UI thread; on connect it notifies the listener and
		// starts discovery, and on disconnect it resets request state, closes the GATT handle and
		// reports onDisconnected.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d("sss","status:"+status+"  newState:"+newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				if (mOnConnectDeviceListener != null) {
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							Log.d("sss","蓝牙已连接");
							mOnConnectDeviceListener.onBluetoothConnected();
						}
					});
				}
				
				// Repeated STATE_CONNECTED reports are ignored here; a false return from
				// discoverServices is reported as an exception.
				if (!mIsConnected) {
					mIsConnected = true;
					if (!mBluetoothGatt.discoverServices()) {
						if (mOnConnectDeviceListener != null) {
							mUIHandler.post(new Runnable() {
								@Override
								public void run() {
									mOnConnectDeviceListener.onException(new Exception("搜索service 出现异常"));
								}
							});
						}
					}
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				UtilLog.d("Disconnected from GATT server.");
				// Locked so a notification or timeout task running at the same time sees the reset
				// as a whole.
				synchronized (BlueManager.this) {
					mIsConnected = false;
					mIsCommunicated = false;
					mTryTime = 0;
					mCurrentRequest = null;
					mReceiveBuf.clear();
				}
				// The field is nulled so canComunicated and destroy treat the link as gone.
				mBluetoothGatt.close();
				mBluetoothGatt = null;
				if (mOnConnectDeviceListener != null) {
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							Log.d("sss","蓝牙断开连接");
							mOnConnectDeviceListener.onDisconnected();
						}
					});
				}
			}
		}

		// Groups characteristics per service and takes the second characteristic of the fourth
		// service as the notification channel; every failure branch clears mIsCommunicated, posts
		// onException and frees the current request through writeException.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (mBluetoothGatt != null) {
					List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
					if (gattServices != null && gattServices.size() > 0) {
						List<List<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<List<BluetoothGattCharacteristic>>();
						for (BluetoothGattService gattService : gattServices) {
							List<BluetoothGattCharacteristic> gattCharacteristics =
									gattService.getCharacteristics();
							List<BluetoothGattCharacteristic> mGattCharacteristics2 = new ArrayList<BluetoothGattCharacteristic>();
							for (BluetoothGattCharacteristic bluetoothGattCharacteristic : gattCharacteristics) {
								mGattCharacteristics2.add(bluetoothGattCharacteristic);
							}
							mGattCharacteristics.add(mGattCharacteristics2);
						}

						// 获取某个Characteristic
						BluetoothGattCharacteristic characteristic = (mGattCharacteristics.size() > 3 && mGattCharacteristics.get(3).size() > 1)
								? mGattCharacteristics.get(3).get(1) : null;
						// The position is fixed: with fewer than four services, or fewer than two
						// characteristics in the fourth, the link is treated as unusable.
						if (characteristic != null) {
							UtilLog.d("notification_characteristic success");
							// The descriptor write only happens if this characteristic matches
							// BLUETOOTH_GATT_CHARACTERISTIC_UUID, yet mIsCommunicated is set
							// either way.
							BlueManager.this.setCharacteristicNotification(characteristic, true);
							mIsCommunicated = true;
							if (mOnConnectDeviceListener != null) {
								mUIHandler.post(new Runnable() {
									@Override
									public void run() {
										Log.d("sss","蓝牙可通信");
										mOnConnectDeviceListener.onBluetoothDeliverPrepare(mDevice);
									}
								});
							}
						} else {
							mIsCommunicated = false;
							if (mOnConnectDeviceListener != null) {
								mUIHandler.post(new Runnable() {
									@Override
									public void run() {
										mOnConnectDeviceListener.onException(new Exception("BluetoothGattCharacteristic IS NULL"));
									}
								});
							}
							writeException(new Exception("BluetoothGattCharacteristic IS NULL"));
						}
					} else {
						mIsCommunicated = false;
						if (mOnConnectDeviceListener != null) {
							mUIHandler.post(new Runnable() {
								@Override
								public void run() {
									mOnConnectDeviceListener.onException(new Exception("GattService IS NULL"));
								}
							});
						}
						writeException(new Exception("GattService IS NULL"));
					}
				} else {
					mIsCommunicated = false;
					if (mOnConnectDeviceListener != null) {
						mUIHandler.post(new Runnable() {
							@Override
							public void run() {
								mOnConnectDeviceListener.onException(new Exception("GATT IS NULL"));
							}
						});
					}
					writeException(new Exception("GATT IS NULL"));
				}
			} else {
				mIsCommunicated = false;
				if (mOnConnectDeviceListener != null) {
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							mOnConnectDeviceListener.onException(new Exception("BluetoothGatt.GATT_SUCCESS IS NOT SUCCESS"));
						}
					});
				}
				writeException(new Exception("BluetoothGatt.GATT_SUCCESS IS NOT SUCCESS"));
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		}
		
		// Renders bytes as signed decimals followed by spaces, so {0x01, 0xFF} becomes "1 -1 ";
		// null or empty input gives an empty string.
		private String receiveDataStr(byte[] data){
			
			if(null==data || data.length==0){
				return "";
			}
			StringBuilder sb=new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				sb.append((int)data[i]+" ");
			}
			return sb.toString();
		}

		// Each notification is appended and the whole buffered prefix is copied out and checked;
		// with no current request nothing is parsed and bytes keep piling up until the next send
		// clears them.
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] data = characteristic.getValue();
			Log.d("aaa",receiveDataStr(data));
			UtilLog.d("recive data:" + receiveDataStr(data));
			synchronized (BlueManager.this) {
				// Notification chunks pile up in the shared buffer until HrDataCheck finds a complete
				// frame. A chunk that would not fit in the 1024 bytes left starts the buffer over.
				if (mReceiveBuf.remaining() < data.length) {
					mReceiveBuf.clear();
				}
				mReceiveBuf.put(data);
				// position() is the byte count buffered since the last clear; array() is usable
				// because the buffer came from allocate.
				byte[] receiveData = new byte[mReceiveBuf.position()];
				System.arraycopy(mReceiveBuf.array(), 0, receiveData, 0, mReceiveBuf.position());
				byte[] finalData = null;
				if (mCurrentRequest != null) {
					// Type 0 is checked with an empty code; any other type is cast to
					// BaseJzqRequest so getJzqCode() can be passed.
					if(mCurrentRequest.getDeviceType() == 0){
						  finalData = HrDataCheck.getRightAcceptByte(receiveData,"",mCurrentRequest.getDeviceType());
					}else{
						finalData = HrDataCheck.getRightAcceptByte(receiveData, ((BaseJzqRequest)mCurrentRequest).getJzqCode(), mCurrentRequest.getDeviceType());
					}
				}
				// A complete frame ends the request: the pending timeout is cancelled, status
				// becomes 2, retries reset, the response is built, and the buffer is cleared for
				// the next request.
				if (mCurrentRequest != null && finalData != null && finalData.length > 0) {
					UtilLog.d("fianl data:" + receiveDataStr(finalData));
					mUIHandler.removeCallbacks(mTimeOutRunnable);
					mCurrentRequest.setStatus(2);
					mTryTime = 0;
					final BaseResponse response = mCurrentRequest.getProtocolHandler().handle(mCurrentRequest,finalData);
					mCurrentRequest = null;
					mReceiveBuf.clear();
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							UtilLog.d("已经收到数据");
							if (mOnDeliverDeviceListener != null) {
								mOnDeliverDeviceListener.onResponse2Mobile(response);
							}
						}
					});
					// Runs on the callback thread with the lock still held, not on the UI handler.
					if (mBlueConfig.getBusinessHandler() != null) {
						mBlueConfig.getBusinessHandler().saveResponse2File(response);
					}
				} else {
					UtilLog.d("未收到完整数据");
				}
			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
		}
	};

	private List<BluetoothDevice> mScanDevices = null;
	/**
	 * Keeps only devices with a non-empty name and skips any whose name is already listed, so two
	 * devices sharing a name keep only the first.
	 */
	final BluetoothAdapter.LeScanCallback callBack = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
			Log.d("abc", "device:" + bluetoothDevice.getName());
			String name = bluetoothDevice.getName();
			if (bluetoothDevice.getName() != null && bluetoothDevice.getName().length() > 0) {
				if (mScanDevices == null) {
					mScanDevices = new ArrayList<BluetoothDevice>();
				}
				List<String> names = getScanDeviceNames();
				if (names == null || names.size() == 0) {
					mScanDevices.add(bluetoothDevice);
				} else {
					if (!names.contains(bluetoothDevice.getName())) {
						mScanDevices.add(bluetoothDevice);
					}
				}
			}
		}
	};

	/**
	 * One shared instance, so removeCallbacks in the notification handler cancels whichever
	 * posting of it is pending.
	 */
	private TimeOutThread mTimeOutRunnable = new TimeOutThread();

	/**
	 * Fails fast on a null context; the adapter can still be null on hardware without Bluetooth,
	 * which several methods check for.
	 */
	private BlueManager(Context context) {
		if (context == null) {
			throw new RuntimeException("上下文不能为空！");
		}
		mContext = context;
		BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		mUIHandler = new Handler();
	}

	/**
	 * 设置当前正在处理的请求
	 * 
	 * @param request 请求
	 */
	public void setCurrentRequest(BaseRequest request) {
		// Bypasses the in-flight check in sendRequest2BuleDevice; passing null lets a new request
		// be sent.
		mCurrentRequest = request;
	}

	/**
	 * 初始化业务配置信息
	 * 
	 * @param config 配置信息
	 */
	public void initConfig(BlueConfig config) {
		// Null is rejected because response and timeout handling read the config without checks.
		if (config != null) {
			mBlueConfig = config;
		} else {
			throw new IllegalArgumentException("蓝牙配置信息为空");
		}
	}

	/**
	 * 蓝牙是否处于可通信状态
	 * 
	 * @return boolean  true可通信  false不可通信
	 */
	public boolean canComunicated() {
		// Needs all three: connected, notification characteristic found, and a live GATT handle.
		return mIsConnected && mIsCommunicated && mBluetoothGatt != null;
	}

	/**
	 * 蓝牙准备通信，如果调用此方法，如果此特征和描述都是收发数据的配置，则通知蓝牙可收发数据
	 * 
	 * @param characteristic 特征
	 * @param enabled则      true可通信 false不可通信
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			UtilLog.d("BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		// Other characteristics only get the local notification flag set, with no descriptor
		// write.
		if (BLUETOOTH_GATT_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor =
					characteristic.getDescriptor(BLUETOOTH_GATT_DESCRIPTOR_UUID);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * 设置发送数据错误尝试次数
	 * 
	 * @param time 尝试次数
	 */
	public void setTryTime(int time) {
		// Overwrites the counter TimeOutThread compares; a value at or above the max makes the
		// next timeout report onOutOfTime instead of resending.
		mTryTime = time;
	}

	/**
	 * 检查硬件是否支持蓝牙4.0
	 * 
	 * @return boolean  true 支持  false 不支持
	 */
	public boolean isSupportBlue() {
		// Checks the declared BLE feature first, then that an adapter exists.
		if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			UtilLog.d("蓝牙不支持");
			return false;
		}

		BluetoothManager mBluetoothManager =
				(BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		if (mBluetoothManager.getAdapter() == null) {
			UtilLog.d("蓝牙不支持");
			return false;
		}
		return true;
	}

	
	/**
	 * 关闭当前设备的连接
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			UtilLog.d("BluetoothAdapter not initialized");
			return;
		}
		// disconnect is asynchronous; the handle stays open until onConnectionStateChange sees
		// STATE_DISCONNECTED and closes it.
		mBluetoothGatt.disconnect();
		mDevice = null;
		mIsConnected = false;
		mIsCommunicated = false;
		mCurrentRequest = null;
		mTryTime = 0;
	}

	/**
	 * 打开蓝牙
	 */
	public void enableBlue() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.enable();
		}
	}

	/**
	 * 关闭蓝牙
	 */
	public void disEnableBlue() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.disable();
		}
	}

	/**
	 * 当前设备蓝牙是否可用
	 * 
	 * @return boolean  true 可用  false 不可用
	 */
	public boolean isEnableBlue() {
		if (mBluetoothAdapter != null) {
			return mBluetoothAdapter.isEnabled();
		}
		return false;
	}

	/**
	 * 获取实例，如果没有则创建
	 * 
	 * @param context 上下文
	 * 
	 * @return BlueManager  蓝牙管理器单例
	 */
	public static BlueManager getInstance(Context context) {
		// Not synchronized; the context from the first call is kept and later arguments are
		// ignored.
		if (mInstance == null) {
			mInstance = new BlueManager(context);
		}
		return mInstance;
	}

	/**
	 * 获取扫描的设备
	 * 
	 * @return List<String> 蓝牙设备名称
	 */
	private List<String> getScanDeviceNames() {
		// Returning null for an empty list lets the scan callback add the first named device
		// without a name check.
		if (mScanDevices == null || mScanDevices.size() == 0) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (BluetoothDevice device : mScanDevices) {
			names.add(device.getName());
		}
		return names;
	}

	/**
	 * 扫描设备
	 * 
	 * @param listener 扫描监听器
	 */
	public void scanDevices(OnScanDeviceListener listener) {
		mOnScanDeviceListener = listener;
		if (mBluetoothAdapter.isDiscovering()) {
			return;
		}

		// The scan stops after 15000 ms and the collected list, null if no named device was seen,
		// goes to onScanComplete.
		mUIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mBluetoothAdapter.stopLeScan(callBack);
				if (mOnScanDeviceListener != null) {
					mOnScanDeviceListener.onScanComplete(mScanDevices);
				}
			}
		}, 15000);
		if (mOnScanDeviceListener != null) {
			mOnScanDeviceListener.onStartScan();
		}
		// Results from an earlier scan are dropped, but the same list object is reused.
		if (mScanDevices != null && mScanDevices.size() > 0) {
			mScanDevices.clear();
		}
		mBluetoothAdapter.startLeScan(callBack);
	}

	/**
	 * 连接 bluetoothDevice
	 * 
	 * @param bluetoothDevice 蓝牙设备
	 * @param listener        连接 bluetoothDevice 的监听器
	 * 
	 * @return boolean  true 已经连接上或者正在连接  false 未成功连接上
	 */
	public boolean connectBleDevice(BluetoothDevice bluetoothDevice, OnConnectDeviceListener listener) {
		// Stored before validation so the invalid-input error reaches this listener synchronously.
		mOnConnectDeviceListener = listener;
		if ((mBluetoothAdapter == null || bluetoothDevice == null)) {
			UtilLog.d("BluetoothAdapter not initialized or unspecified address.");
			if (mOnConnectDeviceListener != null) {
				mOnConnectDeviceListener.onException(new Exception("入参错误"));
			}
			return false;
		} else {
			// Any existing connection is torn down and state reset first; destroy also shuts the
			// retry pool, which TimeOutThread recreates on demand.
			destroy();
			return startNewConnection(bluetoothDevice);
		}
	}

	/**
	 * Resolves the device by address through the adapter and starts a GATT connect with
	 * autoConnect false; true only means the attempt began, and results arrive through
	 * mGattCallback.
	 */
	public boolean startNewConnection(BluetoothDevice bluetoothDevice) {
		final BluetoothDevice device =
				mBluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
		if (device == null) {
			UtilLog.d("Device not found.  Unable to connect.");
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mOnConnectDeviceListener != null) {
						mOnConnectDeviceListener.onException(new Exception("BluetoothDevice is null"));
					}
				}
			});
			return false;
		}

		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnConnectDeviceListener != null) {
					mOnConnectDeviceListener.onConnecting();
				}
			}
		});
		mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		mDevice = bluetoothDevice;
		return true;
	}

	/**
	 * 当前请求是否已完成或取消
	 * 
	 * @return boolean  true 已完成或取消  false 未完成或取消
	 */
	public boolean isCompleteOrCancel() {
		return mCurrentRequest == null;
	}

	/**
	 * 向蓝牙设备发送命令
	 * 
	 * @param request  请求
	 * @param listener 监听器
	 */
	public void sendRequest2BuleDevice(BaseRequest request, final OnDeliverDeviceListener listener) {
		// Rejects, in order, an empty command, a link that cannot communicate and a request
		// already in flight, each marking status 3 and posting onError; otherwise status becomes
		// 0, the buffer is cleared and a SendRequestThread starts.
		listener.onStart();
		if (request.getCommand() == null || request.getCommand().length == 0) {
			UtilLog.d("入参出错！");
			request.setStatus(3);
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError(new Exception("入参出错！"));
					}
				}
			});
			return;
		}
		if (!canComunicated()) {
			UtilLog.d("蓝牙已关闭或者没有连接设备！");
			request.setStatus(3);
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError(new Exception("蓝牙已关闭或者没有连接设备！"));
					}
				}
			});
			return;
		}

		// Only one request may be pending; a second one fails instead of queueing.
		if (mCurrentRequest != null) {
			UtilLog.d("已经发送一个请求，请耐心等待");
			request.setStatus(3);
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError(new Exception("已经发送一个请求，请耐心等待"));
					}
				}
			});
		} else {
			mOnDeliverDeviceListener = listener;
			if (request != null && request.getCommand() != null && request.getCommand().length > 0) {
				mCurrentRequest = request;
				mCurrentRequest.setStatus(0);
				mReceiveBuf.clear();
				// The first send passes false as the last argument; TimeOutThread passes true for
				// resends.
				SendRequestThread thread =
						new SendRequestThread(mCurrentRequest, mInstance, listener, false);
				thread.start();
			}
		}
	}

	public BluetoothGatt getBluetoothGatt() {
		return mBluetoothGatt;
	}

	public Handler getUIHandler() {
		return mUIHandler;
	}

	public TimeOutThread getTimeOutRunnable() {
		return mTimeOutRunnable;
	}

	public BlueConfig getBlueConfig() {
		return mBlueConfig;
	}

	
	/**
	 * 释放资源
	 */
	public void destroy() {
		// Without a GATT handle nothing is released, and the retry pool keeps running.
		if (mBluetoothGatt == null) {
			return;
		}
		// disconnect asks to drop the link, then close releases the client handle right away.
		disconnect();
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mDevice = null;
		mIsConnected = false;
		mIsCommunicated = false;
		mCurrentRequest = null;
		mTryTime = 0;
		// TimeOutThread makes a new pool if a retry is needed after this.
		mFixThreadPool.shutdown();
	}
	
	/**
	 *  蓝牙数据操作出错写日志
	 * @param excepion
	 */
	private void writeException(Exception excepion) {
		// Clearing the request first frees the slot for the next send even when no exception
		// handler is configured.
		setCurrentRequest(null);
		if (getBlueConfig() == null || getBlueConfig().getExceptionHandler() == null) {
			return;
		}
		getBlueConfig().getExceptionHandler().saveException2File(excepion);
	}

	/**
	 *  超时任务
	 *  未超过最大重试次数时重发请求，否则回调超时
	 */
	public class TimeOutThread implements Runnable {
		/**
		 * Receives onOutOfTime, called directly on the thread running this task rather than
		 * posted.
		 */
		private OnDeliverDeviceListener listener;

		public OnDeliverDeviceListener getListener() {
			return listener;
		}

		public void setListener(OnDeliverDeviceListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			// Shares the lock with the notification handler, so a frame arriving at the same
			// moment either completes the request first, making this a no-op, or finds it still
			// pending.
			synchronized (BlueManager.this) {
				if (mCurrentRequest == null) {
					return;
				}
				if (mTryTime > (mBlueConfig.getMaxTryTime() - 1)) {  //重试次数用尽，回调超时并重置
					mTryTime = 0;
					mCurrentRequest.setStatus(4);
					UtilLog.d("重试超过次数");
					if (listener != null) {
						listener.onOutOfTime();
					}
					mCurrentRequest = null;
				} else {
					if (mCurrentRequest != null) {
						UtilLog.d("正在重试发送请求");
						if (mFixThreadPool.isShutdown()) {
							mFixThreadPool = Executors.newFixedThreadPool(1);
						}
						mFixThreadPool.execute(new SendRequestThread(mCurrentRequest, mInstance, listener, true));
						mTryTime++;
					}
				}
			}
		}
	}
}
