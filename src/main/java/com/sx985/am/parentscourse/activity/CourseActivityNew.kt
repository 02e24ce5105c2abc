/*
 * Hosts one course fragment under a toolbar whose centre title comes from the launching intent,
 * and the companion start method is the entry point that supplies that extra. onCreate sets the
 * layout, reads the title, runs initStatus, then attaches or reuses the fragment.
 */
package com.sx985.am.parentscourse.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.sx985.am.R
import com.sx985.am.parentscourse.fragment.CourseMainFragmentNew2
import com.zenvevio.lib.common.basecomponents.BaseAppCompatActivity

class CourseActivityNew : BaseAppCompatActivity(){

    private lateinit var courseFragment: CourseMainFragmentNew2

    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_course_new)
        // The !! throws if the activity was launched without a "title" extra, which start always
        // adds.
        title = intent.getStringExtra("title")!!
        val titleMid = findViewById<TextView>(R.id.new_toolbar_title_mid)!!
        titleMid.text = title

        initStatus()

        addFragment()

        findViewById<ImageView>(R.id.new_toolbar_left)!!.setOnClickListener {
            finish()
        }
    }

    private fun addFragment() {

        // After a configuration change or a process restore, the fragment manager already holds
        // the fragment, so reusing it avoids stacking a second copy in content_layout.
        val restored = supportFragmentManager.findFragmentById(R.id.content_layout) as? CourseMainFragmentNew2
        if (restored != null) {
            courseFragment = restored
            return
        }
        courseFragment = CourseMainFragmentNew2()
        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.content_layout, courseFragment)
        fragmentTransaction.commit()
    }

    companion object {
        fun start(context: Context, title: String) {
            val intent = Intent(context, CourseActivityNew::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

}
