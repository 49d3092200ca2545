/*
 * Builds an on-device tester for the calls declared in Http. The first spinner lists Http's public
 * nested classes; picking one fills the second spinner with that class's declared methods, and
 * picking a method fills a RecyclerView with one input row per parameter. Each row's text is kept
 * in a ParameterBean and in app preferences. The send button invokes the selected method with a
 * null receiver, parsing each typed text as JSON into its parameter's type, then shows the
 * returned Observable's result as JSON or its error message. Parameter reflection needs API 26, so
 * the input rows and method selection only work on Android O and above.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.HttpSubscriber;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpTestFragment extends BaseFragment {
    AppCompatSpinner sp_choose_service;
    AppCompatSpinner sp_choose;
    TextView tv_doc;
    TextView tv_param;
    TextView tv_result;
    RecyclerView rv_input;
    Button btn_send;
    List<String> methodNames = new ArrayList<>();
    private AdapterView.OnItemSelectedListener listener;
    Method[] methods;
    /**
     * Method picked in the second spinner, already made accessible. It stays null until a method
     * is selected on API 26+, and the send button does nothing while it is null.
     */
    private Method targetMethod = null;

    @Override
    public int getLayoutId() {
        return R.layout.fg_api_test;
    }

    @Override
    public void init() {
        sp_choose_service = findView(R.id.sp_choose_service);
        sp_choose = findView(R.id.sp_choose);
        tv_doc = findView(R.id.tv_doc);
        tv_param = findView(R.id.tv_param);
        tv_result = findView(R.id.tv_result);
        rv_input = findView(R.id.rv_input);
        btn_send = findView(R.id.btn_send);
        // Parameter and getParameters exist only from API 26 (O). Older devices get a warning
        // toast, and later selecting a method only logs an error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ToastUtil.showToast("检测到你的手机版本太低了，这个页面的功能不支持！换一部手机");
        }

        // The button is wired before the spinners are filled. A tap before any method is chosen
        // just returns, because targetMethod is still null.
        setBtnObservable();

        // getClasses runs on a new thread; the result then moves to the main thread, because
        // spinner adapters and listeners must be set there.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(s -> {
                    Class[] classes = Http.class.getClasses();
                    return Observable.just(Arrays.asList(classes));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Class>>() {
                    @Override
                    public void call(List<Class> list) {
                        List<String> services = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            services.add(list.get(i).getSimpleName());
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, services);
                        sp_choose_service.setAdapter(arrayAdapter);//选择的时候由上面定义的ArrayAdapter的数值来决定
                        sp_choose_service.setSelection(0);//默认选择第一个
                        // The spinner's positions map straight into list, because the adapter's
                        // names were built from it in the same order.
                        setServiceObservable(list);
                    }
                }).subscribe();

    }

    /**
     * Turns service-spinner selections into a stream that never completes. Each selected position
     * emits the class at that index, which is expanded into its declared methods. Those methods
     * refill the method spinner and replace its listener through setChooseObservable.
     */
    private void setServiceObservable(List<Class> list) {
        Observable.create(subscriber -> sp_choose_service.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subscriber.onNext(list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }))
                .flatMap(c -> Observable.just(Arrays.asList(((Class) c).getDeclaredMethods())))
                .doOnNext(new Action1<List<Method>>() {
                    @Override
                    public void call(List<Method> list) {
                        List<String> methodNames = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            methodNames.add(list.get(i).getName());
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, methodNames);
                        sp_choose.setAdapter(arrayAdapter);//选择的时候由上面定义的ArrayAdapter的数值来决定
                        sp_choose.setSelection(0);//默认选择第一个
                        setChooseObservable(list);
                    }
                }).subscribe();

    }

    /**
     * Handles method-spinner selections. On API 26+ it writes the method's annotations into
     * tv_doc, rebuilds the parameter rows and emits the Method, which doOnNext stores as
     * targetMethod. Below API 26 it emits an error, which the subscriber only logs.
     */
    private void setChooseObservable(List<Method> list) {
        Observable.create(subscriber -> {
            sp_choose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Method m = list.get(position);
                    Annotation[] annotations = m.getAnnotations();
                    StringBuffer buffer = new StringBuffer();
                    // Each annotation's toString goes on its own line in tv_doc.
                    for (Annotation a : annotations) {
                        Class aClass = a.annotationType();
                        buffer.append(a.toString() + "\n");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (m.getParameters().length > 0) {
                            // Shows whether parameter names were kept in the class file. When they
                            // were not, getName returns synthetic names such as arg0, and those
                            // names also end up in the row labels and the preference keys used by
                            // MyViewHolder.
                            tv_param.setText("参数保留：" + m.getParameters()[0].isNamePresent());
                        } else {
                            tv_param.setText("无参数方法");
                        }
                        tv_doc.setText(buffer.toString());
                        rv_input.setLayoutManager(new LinearLayoutManager(getContext()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Refills the shared parameter list in place, in declaration order.
                            // The send button copies this list, so values typed into the rows
                            // reach the invocation through these same ParameterBean objects.
                            HttpTestFragment.this.list.clear();
                            for (Parameter parameter : m.getParameters()) {
                                ParameterBean parameterBean = new ParameterBean();
                                parameterBean.parameter = parameter;
                                HttpTestFragment.this.list.add(parameterBean);
                            }
                            rv_input.setAdapter(new MyAdpter(HttpTestFragment.this.list));
                        }
                        // Emitted only after the rows are rebuilt, so targetMethod and the
                        // parameter list are updated together on the main thread.
                        subscriber.onNext(list.get(position));
                    } else {
                        subscriber.onError(new Throwable("SDK版本不对"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }).doOnNext(new Action1() {
            @Override
            public void call(Object o) {
                Method m = (Method) o;
                // getDeclaredMethods also returns non-public methods, and setAccessible lets
                // invoke reach them.
                m.setAccessible(true);
                targetMethod = m;
            }
        }).subscribe(o -> {
        }, throwable -> LogUtil.d(String.valueOf(throwable)));

    }

    /**
     * One ParameterBean per parameter of the selected method. The order must match the method's
     * signature, because the send button builds the argument array by index.
     */
    List<ParameterBean> list = new ArrayList<>();


    /**
     * On click, snapshots the parameter list, resolves arguments and invokes the method on the io
     * scheduler, then delivers the result to HttpSubscriber on the main thread.
     */
    private void setBtnObservable() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetMethod == null) {
                    return;
                }
                // The copy keeps the argument list fixed if another method is selected while a
                // call is running. The ParameterBean objects inside it are still shared.
                final List<ParameterBean> params = new ArrayList<>(list);
                Observable.just(targetMethod)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<Method, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(Method method) {
                                LogUtil.d("======执行网络任务===");
                                // Each typed value is read as JSON of its parameter's type.
                                Object[] args = new Object[params.size()];
                                for (int i = 0; i < args.length; i++) {
                                    // A null or empty value makes Gson return null, so that
                                    // argument is null. For an int parameter, typing 5 yields a
                                    // boxed 5 that invoke unboxes. A parse exception thrown here
                                    // is turned into an error event by the stream.
                                    args[i] = new Gson().fromJson(params.get(i).value, params.get(i).parameter.getParameterizedType());
                                }
                                try {
                                    // A null receiver only works for static methods. Any failure
                                    // in invoke or in the cast, such as a wrong argument count or
                                    // type, is turned into an error event instead of being thrown.
                                    return (Observable<Object>) method.invoke(null, args);
                                } catch (Exception e) {
                                    return Observable.error(e);
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                Gson gson = new Gson();
                                tv_result.setText("结果：" + gson.toJson(o));
                            }


                            @Override
                            public void onError(ErrorThrowable throwable) {
                                // Runs HttpSubscriber's own error handling before the message is
                                // shown.
                                super.onError(throwable);
                                tv_result.setText("错误：" + throwable.msg);
                            }

                            @Override
                            public void onPrepare() {

                            }
                        });

            }
        });
    }

    /**
     * Pairs a reflected parameter with the raw text entered for it. value stays null until the
     * row's text changes, either by typing or by restoring a saved value.
     */
    class ParameterBean {
        Parameter parameter;
        String value;
    }

    class MethodBean {
        String methodName;
        String methodNote;
    }

    @Override
    public void setListener() {

    }

    class MyAdpter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * The constructor replaces this initial list with the list passed in, without copying it,
         * so refilling the fragment's list changes what this adapter shows.
         */
        List<ParameterBean> parameters = new ArrayList<>();

        public MyAdpter(List<ParameterBean> parameters) {
            this.parameters = parameters;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the item root's layout params are dropped and
            // RecyclerView's default params are used.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_api_test, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            myViewHolder.setData(parameters.get(i));
        }

        @Override
        public int getItemCount() {
            if (parameters == null || parameters.size() == 0) {
                return 0;
            } else {
                return parameters.size();
            }
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_p_name;
        TextView tv_p_type;
        EditText et_p_value;
        TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_p_name = itemView.findViewById(R.id.tv_p_name);
            tv_p_type = itemView.findViewById(R.id.tv_p_type);
            et_p_value = itemView.findViewById(R.id.et_p_value);
        }

        /**
         * Binds a row to its parameter. Typed text is mirrored into the bean and into preferences
         * under the key method name + parameter name; for example, method "login" with parameter
         * "arg0" uses the key "loginarg0". Overloads with the same parameter names share keys.
         */
        public void setData(ParameterBean parameter) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String selectedItem = (String) sp_choose.getSelectedItem();
                final String finalKey = selectedItem + parameter.parameter.getName();

                tv_p_name.setText(parameter.parameter.getName());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tv_p_type.setText(parameter.parameter.getParameterizedType().getTypeName());
                }

                // A recycled holder still carries the watcher for its previous parameter. Removing
                // it keeps edits from being written into the old bean.
                if (watcher != null) {
                    et_p_value.removeTextChangedListener(watcher);
                }
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        parameter.value = et_p_value.getText().toString();
                        SPHelp.setAppParam(finalKey, parameter.value);
                    }
                };
                // The watcher is attached before the saved text is restored, so setText below
                // fires afterTextChanged and also copies the restored value into parameter.value.
                et_p_value.addTextChangedListener(watcher);

                String o = (String) SPHelp.getAppParam(finalKey, "");
                if (!TextUtils.isEmpty(o)) {
                    et_p_value.setText(o);
                }
            }
        }
    }


}
