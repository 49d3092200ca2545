/*
 * Debug screen that lists every method declared on NewApiService in a spinner, shows the chosen
 * method's annotations, and builds one text field per parameter. The send button looks up a method
 * of the selected name on the live service object, using all-String parameter types. It invokes
 * that method on an IO thread and shows either the result as JSON or the error stack. The shared
 * ParameterBean list links the input rows to the send handler. Each edit is written into its bean
 * and into app preferences keyed by method name plus parameter name, so values return when the
 * method is picked again. Parameter inspection needs API 26, so on older devices no input rows are
 * built.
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
import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.NewApiService;
import com.solrera.schoolfoodsafetysupervision.api.Oauth2Dao;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiTestFragment extends BaseFragment {
    RecyclerView rv_input;
    AppCompatSpinner sp_choose;
    TextView tv_doc;
    TextView tv_result;
    Button btn_send;
    /**
     * Built from methods in one pass, so index i names methods[i]; onItemSelected relies on that
     * alignment.
     */
    List<String> methodNames=new ArrayList<>();
    Method[]methods;
    @Override
    public void init() {
        // Only shows a toast; init still continues.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            ToastUtil.showToast("检测到你的手机版本太低了，这个页面的功能不支持！换一部手机");
        }
        sp_choose=(AppCompatSpinner) findView(R.id.sp_choose);
        tv_doc=(TextView) findView(R.id.tv_doc);
        tv_result=(TextView) findView(R.id.tv_result);
        rv_input=(RecyclerView) findView(R.id.rv_input);
        btn_send=(Button) findView(R.id.btn_send);
        btn_send.setOnClickListener(v->{
            NewApiService  newApiService= Oauth2Dao.getMainApiService();
            String methodName=(String)sp_choose.getSelectedItem();
            if(TextUtils.isEmpty(methodName))return;
            // Every argument is typed as String. The lookup therefore only finds a method with
            // this many parameters that are all String; anything else throws
            // NoSuchMethodException, which the catch below shows.
            Class<?>[]classes=new Class<?>[list.size()];
            String[]params=new String[list.size()];
            for(int i=0;i<list.size();i++){
                classes[i]=String.class;
                // A field never edited leaves its value null, and that null is passed as the
                // argument.
                params[i]=list.get(i).value;
            }
            try {
                Method m=newApiService.getClass().getDeclaredMethod(methodName,classes);
                m.setAccessible(true);
                // The invocation runs on the IO scheduler. Reflective failures are turned into an
                // error emission inside flatMap, so they reach onError instead of throwing.
                Observable.just(newApiService)
                        .subscribeOn(Schedulers.io())
                        .flatMap(service -> {
                                    LogUtil.d("==============反色");
                                try {
                                    // The cast expects an Observable return type. Another return
                                    // type throws ClassCastException inside this try and becomes
                                    // an error emission too.
                                    return (Observable<Object>) m.invoke(service, (Object[]) params);
                                } catch (Exception e) {
                                    return Observable.<Object>error(e);
                                }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CSubscriber<Object>() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onError(ErrorThrowable t) {
                                tv_result.setText(Log2FileUtil.getThrowStack(t));
                            }

                            @Override
                            public void onSuccess(Object result) {
                                // Whatever object the call emits is serialised with Gson for
                                // display.
                                String s=new Gson().toJson(result);
                                tv_result.setText(s);
                            }
                        });
            } catch (Throwable throwable) {
                // Handles failures before the call starts, such as the method lookup.
                throwable.printStackTrace();
                tv_result.setText(Log2FileUtil.getThrowStack(throwable));
            }
        });
        // Rebuilds the annotation text and the input rows each time the spinner selection changes.
        listener=new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes methods because methodNames was filled in the same order.
                Method m=methods[position];
                Annotation[]annotations=m.getAnnotations();
                StringBuffer sb=new StringBuffer();
                for(Annotation annotation:annotations){
                    Class<? extends Annotation> type=annotation.annotationType();
                    // Each annotation's toString goes on its own line.
                    sb.append(annotation.toString()+"\n");
                }
                tv_doc.setText(sb.toString());
                rv_input.setLayoutManager(new LinearLayoutManager(getContext()));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    // The existing list is cleared rather than replaced, because the send handler
                    // reads this same object.
                    list.clear();
                    // Reflected parameter names come from class-file metadata; without it they
                    // read arg0, arg1 and so on, which also forms the saved-value key.
                    Parameter[]parameters= m.getParameters();
                    for(Parameter parameter:parameters){
                        ParameterBean bean=new ParameterBean();
                        bean.parameter=parameter;
                        list.add(bean);
                    }
                    MyAdpter adpter=new MyAdpter(list);
                    rv_input.setAdapter(adpter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        // Reflection over the service interface runs on a new thread; the spinner is filled on the
        // main thread.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .flatMap(s -> {
                        methodNames.clear();
                        methods=NewApiService.class.getDeclaredMethods();
                        for(Method m:methods){
                            methodNames.add(m.getName());
                        }
                        return Observable.just(methodNames);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CSubscriber<List<String>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        // The listener is attached after the adapter. Selecting index 0 then
                        // builds the first method's rows.
                        ArrayAdapter adapter=new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,result);
                        sp_choose.setAdapter(adapter);
                        sp_choose.setOnItemSelectedListener(listener);
                        sp_choose.setSelection(0);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_api_test;
    }

    @Override
    public void setListener() {

    }
    private AdapterView.OnItemSelectedListener listener;
    class MethodBean{
        String methodName;
        String methodNote;
    }
    /**
     * Shared by the adapter and the send handler; its size sets the number of arguments sent.
     */
    List<ParameterBean>list=new ArrayList<>();
    class ParameterBean{
        Parameter parameter;
        String value;
    }
    private class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_p_name;
        TextView tv_p_type;
        EditText et_p_value;
        TextWatcher watcher;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_p_name=itemView.findViewById(R.id.tv_p_name);
            tv_p_type=itemView.findViewById(R.id.tv_p_type);
            et_p_value=itemView.findViewById(R.id.et_p_value);
        }
        /**
         * Works only on API 26 and above, where Parameter is available.
         */
        public void setData(ParameterBean bean){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                String methodName=(String)sp_choose.getSelectedItem();
                // Uses the spinner's current method. For method "login" and parameter "arg0" the
                // key is "loginarg0".
                String finalKey=methodName+bean.parameter.getName();
                tv_p_name.setText(bean.parameter.getName());
                tv_p_type.setText(bean.parameter.getParameterizedType().getTypeName());
                // The previous watcher is removed so a recycled holder stops writing into the bean
                // it was bound to before.
                if(watcher!=null){
                    et_p_value.removeTextChangedListener(watcher);
                }
                watcher=new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit overwrites both the bean and the stored preference; clearing
                        // the field stores "".
                        bean.value=et_p_value.getText().toString();
                        SPHelp.setAppParam(finalKey,bean.value);
                    }
                };
                // Attached before restoring, so setText below also copies the saved value into
                // bean.value. Without this, restored text would show but would not be sent.
                et_p_value.addTextChangedListener(watcher);
                String saveedValue=(String) SPHelp.getAppParam(finalKey,"");
                // With nothing stored, the field is left untouched and bean.value stays null.
                if(!TextUtils.isEmpty(saveedValue)){
                    et_p_value.setText(saveedValue);
                }
            }
        }
    }
    class  MyAdpter extends RecyclerView.Adapter<MyViewHolder>{
        List<ParameterBean>parameters;
        public MyAdpter(List<ParameterBean>parameters){
            this.parameters=parameters;
        }
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getContext()).inflate(R.layout.item_api_test,null);
            MyViewHolder holder=new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(parameters.get(position));
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows no rows.
            if(parameters==null||parameters.size()==0){
                return 0;
            }
            return parameters.size();
        }
    }
}
