/*
 * Turns a list of teachers into clickable rows. Each bind fills the name, the subject and a round
 * letter icon, then sets a click listener for that teacher. The click starts
 * ComplaintsDetailsActivity with the teacher's id, name, phone and a fixed user type, using the
 * context the activity passed in.
 */
package com.lornemex.neebssms.ui.complaintsModule

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lornemex.neebssms.R
import com.lornemex.neebssms.entity.TeacherIndexResponse
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

/**
 * One adapter_teacher row per teacher: first-letter icon, name and subject. Tapping a row opens
 * ComplaintsDetailsActivity with the extras ComplaintsReportAdapter gives it.
 */
class SelectTeacherAdapter(
    var context: Context, var teacherList: List<TeacherIndexResponse>
) : RecyclerView.Adapter<SelectTeacherAdapter.MyViewHolder>() {

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_teacher, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position indexes straight into the list the activity passed. getItemCount gives the
        // same size, so positions stay within range.
        holder.bind(teacherList[position])
    }

    override fun getItemCount(): Int {
        return teacherList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are found again on every bind, because this holder keeps no references to them.
         */
        fun bind(teacher: TeacherIndexResponse) {
            itemView.findViewById<TextView>(R.id.teacher_name_TextView).text = teacher.name
            itemView.findViewById<TextView>(R.id.teacher_subject_TextView).text = teacher.subjectName
            // The icon shows the first character of the name, so a name starting with "R" gives
            // "R". A null name gives an empty icon. randomColor picks a new colour on each bind,
            // so a row can change colour after it scrolls out of view and back.
            itemView.findViewById<ImageView>(R.id.teacher_ImageView).setImageDrawable(
                TextDrawable.builder()
                    .beginConfig()
                    .fontSize(50)
                    .endConfig()
                    .buildRound(teacher.name?.take(1).orEmpty(), ColorGenerator.MATERIAL.randomColor)
            )

            // The listener is replaced on each bind and captures this teacher, so a recycled row
            // opens the conversation for the teacher it now shows.
            itemView.setOnClickListener {
                val intent = Intent(context, ComplaintsDetailsActivity::class.java)
                intent.putExtra("teacher_id", teacher.id)
                intent.putExtra("name", teacher.name)
                // Every row here is a teacher, so the user type is always the fixed string rather
                // than a value from the reply.
                intent.putExtra("user_type", "teacher")
                intent.putExtra("phone_no", teacher.phoneNo)
                // The context is the activity that created the adapter. Starting from an activity
                // context needs no new-task flag.
                context.startActivity(intent)
            }
        }
    }
}
