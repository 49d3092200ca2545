/*
 * Shows a dialog with a QR code built from the PrinterInfo's qrCodeText and a list of its
 * printTexts, and on the print button turns that data into byte buffers for a Bluetooth printer.
 * loadQrCode encodes the QR bitmap off the main thread and stores it back into the shared
 * PrinterInfo, and print() ignores taps until that has finished. print() reads the saved device
 * key from the "printer" preferences. With Bluetooth on and a known device it prints directly;
 * otherwise it hands freshly built print data to PrinterDialog, or asks for Bluetooth to be turned
 * on and retries through the handler. getPrintData picks between a greyscale bitmap route for long
 * texts and the printer's own QR command.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solrera.library.util.BitmapUtil;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.PrinterInfo;
import com.solrera.printer.BluetoothUtil;
import com.solrera.printer.PrintData;
import com.solrera.printer.PrintExecutor;
import com.solrera.schoolfoodsafetysupervision.utils.qrcodeprinter.PrinterWriter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QrCodePrinterDialog extends BasePrinterDialog {


    /**
     * Message code that mHandler turns into a repeat of the device lookup and startPrint.
     */
    private static final int START_PRINT = 1;
    /**
     * loadQrCode writes qrCodeBitmap into this object, and getPrintData's bitmap route reads it
     * back.
     */
    private PrinterInfo mPrinterInfo;
    /**
     * Set only by print(); the START_PRINT retry reuses whatever value the last print() call read.
     */
    private String mDevice;
    private ImageView iv;
    private TextView printBtn;
    private RecyclerView rvDisplayText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qrcodeprinter, container, false);
        // Order matters: initView builds the adapter from mPrinterInfo.printTexts, so initData
        // must run first, and loadQrCode's onPostExecute writes into iv, so initView must run
        // before it.
        initData();
        initView(view);
        loadQrCode();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // mPrinterInfo is assigned only when the arguments carry a "printerInfo" entry.
        if(arguments!=null){
            mPrinterInfo = (PrinterInfo) arguments.getSerializable("printerInfo");
        }
    }

    private void initView(View view) {
        printBtn = view.findViewById(R.id.btn_print);
        printBtn.setOnClickListener(v -> print());
        iv = view.findViewById(R.id.iv_qr_code);
        rvDisplayText = view.findViewById(R.id.rvDisplayText);
        rvDisplayText.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvDisplayText.setAdapter(new QrcodeDisplayAdapter(getContext(),mPrinterInfo.printTexts));
    }

    /**
     * Set on the main thread in onPostExecute once the QR bitmap exists, which the bitmap route of
     * getPrintData needs.
     */
    private boolean hasQrCodeLoaded = false;
    private void print() {
        if(!hasQrCodeLoaded){
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences("printer", Context.MODE_PRIVATE);
        mDevice = sp.getString("device","");
        // No saved key, either never stored or removed after a failed print, goes straight to the
        // printer dialog.
        if(TextUtils.isEmpty(mDevice)){
            openPrinterDialog();
            return;
        }

        if(BluetoothUtil.isBluetoothOn()){
            BluetoothDevice device = BluetoothUtil.getDevice(mDevice);
            if(device==null){
                openPrinterDialog();
            }else {
                startPrint(device);
            }
        }else{
            // Printing is not started here; a later STATE_ON in onBluetoothStateChanged posts
            // START_PRINT instead.
            BluetoothUtil.openBluetooth(getActivity());
        }

    }

    private void startPrint(BluetoothDevice device) {

        PrintExecutor.OnPrintResultListener listener = (result) -> {
            hideProgressDialog();
            // Any non-zero result removes the saved "device" key so the next print() also goes
            // through the printer dialog, and that dialog is opened at once.
            if(result==0){
                toast("打印成功");
            }else{
                toast("打印失败");
                SharedPreferences sp = getContext().getSharedPreferences("printer",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.remove("device");
                edit.apply();
                openPrinterDialog();
            }
        };
        // Each emitted list goes to doPrint together with the listener; onError only logs the
        // stack trace.
        getPrintData().subscribe(new Observer<List<byte[]>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<byte[]> data) {
                doPrint(device, data,listener);
            }
        });

    }

    @Override
    void onBluetoothStateChanged(int state) {
        // Only STATE_ON schedules a retry, 500 ms later. The retry uses mDevice as read by
        // the last print() call.
        if(state==BluetoothAdapter.STATE_ON){
            mHandler.sendEmptyMessageDelayed(START_PRINT, 500);
        }
    }

    /**
     * Repeats the tail of print() without the Bluetooth check: an unresolvable device opens the
     * printer dialog, otherwise printing starts.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==START_PRINT){
                BluetoothDevice device = BluetoothUtil.getDevice(mDevice);
                if(device==null){
                    openPrinterDialog();
                }else{
                    startPrint(device);
                }
            }
        }
    };

    /**
     * Re-encodes as JPEG until the size in whole KiB is at most maxSize. The first loop pass still
     * uses quality 100 and only then lowers it, so qualities run 100, 100, 90, 80 and so on.
     * Integer division means 100 * 1024 + 1023 bytes counts as 100 and passes maxSize 100.
     */
    private Bitmap compressBitmap(Bitmap image, long maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > maxSize) {  //循环判断如果压缩后图片是否大于maxSize,大于继续压缩  压缩后大小存放到baos中
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10; //每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newImage = BitmapFactory.decodeStream(isBm, null, null);//从ByteArrayInputStream中创建图片对象
        return newImage;
    }

    // 保存文件到本地指定目录
    public File saveBitmapFile(Bitmap bitmap, String fileName) {
        // Writes the bitmap as JPEG at quality 100, creating the file first if needed; an
        // IOException is only logged and the File is still returned.
        File file = new File(fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
            LogUtil.d("=======压缩图片零食保存" + fileName );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private Observable<List<byte[]>> getPrintData() {
        // Example: a 250-character text with its bitmap loaded takes the bitmap route, which runs
        // on a new thread and delivers on the main thread. A 150-character text goes to
        // realDo(null), which builds its list synchronously on the calling thread.
        if (mPrinterInfo.qrCodeText.length() > 200  && mPrinterInfo.qrCodeBitmap != null) {

            return Observable.just(mPrinterInfo.qrCodeBitmap)
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                        @Override
                        public Observable<Bitmap> call(Bitmap bitmap) {
                            //裁剪四周
                            Bitmap cropBitmap = BitmapUtil.cropBitmapSizeRadio(bitmap, 0.05);

                            // compressSizeTarget takes a path, so the cropped image goes through
                            // one fixed cache file, overwritten on every print, and is decoded
                            // again from it after the 260 x 260 call.
                            String qr_png_file = getContext().getCacheDir().getAbsolutePath()+"/qr_png.png";
                            saveBitmapFile(cropBitmap, qr_png_file);
                            BitmapUtil.compressSizeTarget(qr_png_file,260,260);
                            Bitmap compressBitmap = BitmapFactory.decodeFile(qr_png_file);
                            Bitmap grayBitmap = convertGreyImg(compressBitmap);
                            return Observable.just(grayBitmap);
                        }
                    })
                    .flatMap(new Func1<Bitmap, Observable<List<byte[]>>>() {
                        @Override
                        public Observable<List<byte[]>> call(Bitmap convertedBitmap) {
                            List<byte[]> list = new ArrayList<>();
                            try {
                                PrinterWriter printer = new PrinterWriter();
                                // Same print area and x offset 60 as realDo's bitmap branch; the
                                // image bytes and the final print command become two separate
                                // buffers.
                                printer.printAreaSize(0, 0, 0, 500, 1);
                                printer.printBitmap(60,0,convertedBitmap);
                                list.add(printer.getDataAndReset());
                                printer.print();
                                list.add(printer.getDataAndClose());
                            } catch (Exception e) {
                                e.printStackTrace();
                                list = new ArrayList<>();
                            }

                            return Observable.just(list);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return realDo(null);
        }
    }

    /**
     * Each pixel's grey is the weighted sum 0.3 R + 0.59 G + 0.11 B; the weights add up to 1, so
     * the result stays within 0 to 255. The source alpha is dropped and every pixel is made
     * opaque. Example: pure red (255, 0, 0) gives 76.5, truncated to 76, so the pixel becomes
     * 0xFF4C4C4C.
     */
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                // Masking before the shift keeps the alpha byte out, so the sign bit cannot leak
                // into the channel value.
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 stores fewer bits per channel than the 8-bit grey computed above, so some grey
        // levels merge.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }


    /**
     * With a bitmap it prints that image; with null it uses the printer's QR command on
     * qrCodeText, followed by one text line per printTexts entry. The only caller passes null.
     */
    private Observable<List<byte[]>> realDo( Bitmap convertedBitmap) {
        List<byte[]> list = new ArrayList<>();

        try {
            PrinterWriter printer = new PrinterWriter();
            printer.printAreaSize(0, 0, 0, 500, 1);
            if(convertedBitmap!=null){
                printer.printBitmap(60,0,convertedBitmap);
                list.add(printer.getDataAndReset());
            }else{
                printer.printQR(PrinterWriter.BARCODE, 0, 0, 2, 6, mPrinterInfo.qrCodeText);
                list.add(printer.getDataAndReset());
                int y = 390;
                for(String text : mPrinterInfo.printTexts){
                    // y grows before each line, so three texts land at y 420, 450 and 480 below
                    // the QR code.
                    y+=30;
                    printer.printText(PrinterWriter.TEXT, 30, y, 3, 0, text);
                }
            }

            // getDataAndReset already split off the QR or image bytes, so the list ends up with
            // two buffers: the layout, then the text and print command.
            printer.print();
            list.add(printer.getDataAndClose());
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return Observable.just(list);
    }

    private void openPrinterDialog() {
        // Builds the print data again and passes it to PrinterDialog as a Serializable PrintData
        // through its arguments; errors are dropped without any message.
        getPrintData().subscribe(new Observer<List<byte[]>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<byte[]> data) {
                PrinterDialog printerDialog = new PrinterDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("printData", new PrintData(data));
                printerDialog.setArguments(bundle);
                printerDialog.show(getActivity().getSupportFragmentManager(), "printerDialog");
            }
        });
    }

    private void loadQrCode() {
        AsyncTask<String, Integer, Bitmap> bitmapAsyncTask = new AsyncTask<String, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... strings) {
                // 200 dp converted for the current density, e.g. 400 px at density 2.0.
                int widthAndHeight2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
                // HINTS is a static map on QRCodeEncoder, so this error correction level also
                // applies to every later encode in the process.
                QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                Bitmap qrcodeImg = QRCodeEncoder.syncEncodeQRCode(mPrinterInfo.qrCodeText, widthAndHeight2);
                mPrinterInfo.qrCodeBitmap = qrcodeImg;
                return qrcodeImg;
            }

            @Override
            protected void onPostExecute(Bitmap b) {
                iv.setImageBitmap(b);
                hasQrCodeLoaded = true;
            }
        };
        bitmapAsyncTask.execute();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        if(window!=null){
            // Sizes the dialog to 40 percent of each screen dimension, e.g. 432 x 768 on a 1080 x
            // 1920 display.
            int width = (int) (displayMetrics.widthPixels*0.4f);
            int height = (int) (displayMetrics.heightPixels*0.4f);
            window.setLayout(width,height);
        }
    }
}
