/*
 * Shows a single UniversityLibraryFragmentNew2 in content_layout: onCreate sets the layout, then
 * addFragment either reuses the fragment already in the container or adds a new one, and start
 * launches the screen from any Context.
 */
package com.sx985.am.homeUniversity.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.sx985.am.R
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity

class AcademyActivityNew : BaseAppCompatActivity() {

    lateinit var courseFragment: UniversityLibraryFragmentNew2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_new)
        initStatus()
        addFragment()
    }

    private fun addFragment() {
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // reusing it avoids stacking a second copy in the container.
        val restored = supportFragmentManager.findFragmentById(R.id.content_layout) as? UniversityLibraryFragmentNew2
        if (restored != null) {
            courseFragment = restored
            return
        }
        courseFragment = UniversityLibraryFragmentNew2()
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.content_layout, courseFragment)
        ft.commit()
    }


    companion object {
        fun start( context: Context ) {
            val starter = Intent(context, AcademyActivityNew::class.java)
            context.startActivity(starter)
        }
    }

}
