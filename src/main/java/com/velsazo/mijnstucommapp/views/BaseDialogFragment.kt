package com.velsazo.mijnstucommapp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Dialog counterpart of BaseFragment: inflates [layoutResId] into the binding [B] and connects
 * the view model [V]. Subclasses must extend this class directly with both type arguments, as the
 * view model class is read from the second one.
 */
abstract class BaseDialogFragment<B : ViewDataBinding, V : BaseViewModel> : DialogFragment() {

    protected lateinit var binding: B
    protected lateinit var viewModel: V

    abstract val layoutResId: Int

    @Suppress("UNCHECKED_CAST")
    private fun getViewModelClass(): Class<V> {
        return (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<V>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        // 58 is the binding variable id of the view model
        binding.setVariable(58, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
