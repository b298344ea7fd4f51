/*
 * Shows preset categories in a grid and opens the preset list for a tapped category. After the
 * view exists, initView builds the adapter over mData, then observeViewModel refills that same
 * list from the activity-scoped MainViewModel. initView must run first, because the observer calls
 * the lateinit adapter.
 */
package com.lanbenix.melbera.ui.main.presetcategory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentPresetCategoryBinding
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.App
import com.lanbenix.melbera.base.BaseMVVMFragment
import com.lanbenix.melbera.model.CategoryCloud
import com.lanbenix.melbera.ui.listpreset.ListPresetActivity
import com.lanbenix.melbera.ui.main.MainViewModel

class PresetCategoryFragment: BaseMVVMFragment<MainViewModel>() {
    lateinit var mAdapter : PresetCategoryAdapter
    /**
     * Inflated once per fragment instance, so a recreated view reuses the same root.
     */
    private val binding : FragmentPresetCategoryBinding by lazy {
        FragmentPresetCategoryBinding.inflate(layoutInflater)
    }
    /**
     * The adapter keeps this reference, so the observer changes it in place rather than replacing
     * it.
     */
    private val mData = arrayListOf<CategoryCloud>()

    companion object {
        @JvmStatic
        fun newInstance() = PresetCategoryFragment()
    }

    /**
     * Scoped to the host activity, so each access yields the MainViewModel that the activity's
     * other fragments share.
     */
    override val viewModel: MainViewModel get()
            = ViewModelProvider(requireBaseActivity()).get(MainViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun initView() {
        mAdapter = PresetCategoryAdapter(mData){pos, category ->
            if (App.isPremium()){
                openListPresets(category.id)
            }else{
                openListPresets(category.id)
            }
        }

        binding.recyclerView.apply {
            adapter = mAdapter
            // The column count comes from a resource, so it can differ by configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.recyclerview_column),
                GridLayoutManager.VERTICAL, false )
            hasFixedSize()
        }
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.getCategoryPresetList().observe(viewLifecycleOwner) {
            mData.clear()
            mData.addAll(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    fun openListPresets(categoryId : Int){
        val intent = Intent(requireBaseActivity(), ListPresetActivity::class.java)
        intent.putExtra(ListPresetActivity.EXTRA_CATEGORY, categoryId)
        startActivity(intent)
        // Called right after startActivity so the fade applies to this transition.
        requireBaseActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }
}
