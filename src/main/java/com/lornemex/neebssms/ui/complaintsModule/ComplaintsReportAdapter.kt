/*
 * Binds each complaint thread to a row showing a capitalised name, a round initial badge, the last
 * message and its time of day. Tapping the row opens ComplaintsDetailsActivity with that thread's
 * details. The adapter only reads the list the activity passes in. Each bind rebuilds the holder's
 * intent and bundle, and the click handler fills that bundle at tap time.
 */
package com.lornemex.neebssms.ui.complaintsModule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lornemex.neebssms.R
import com.lornemex.neebssms.model.TeacherStudentsMessagesResponse
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

import java.text.SimpleDateFormat
import java.util.Locale

class ComplaintsReportAdapter(
    var context: Context, var teacherStudentsMessagesResponseList: List<TeacherStudentsMessagesResponse>
) : RecyclerView.Adapter<ComplaintsReportAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return teacherStudentsMessagesResponseList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var intentToComplaintDetails: Intent? = null
        private var intentToComplaintDetailsBundle: Bundle? = null

        fun bind(position: Int) {
            // Splits on single spaces and capitalises each word, so "jane doe" becomes "Jane Doe";
            // a null name stays null.
            val name =
                teacherStudentsMessagesResponseList[position].name?.split(
                    " "
                )?.joinToString(" ") {
                    it.capitalize()
                }

            itemView?.findViewById<TextView>(R.id.name)?.text = name

            intentToComplaintDetails = Intent(context, ComplaintsDetailsActivity::class.java)
            intentToComplaintDetailsBundle = Bundle()
            val drawable: TextDrawable?
            val color = ColorGenerator.MATERIAL.randomColor
            // The badge shows the first character of the capitalised name at font size 50. A null
            // name gives the text "null".
            if (teacherStudentsMessagesResponseList[position].userType.toString()
                    .equals("teacher", true)
            ) {
                drawable = TextDrawable
                    .builder()
                    .beginConfig()
                    .fontSize(50)
                    .endConfig()
                    .buildRound(name?.get(0).toString(), color)
            } else {
                drawable = TextDrawable
                    .builder()
                    .beginConfig()
                    .fontSize(50)
                    .endConfig()
                    .buildRound(name?.get(0).toString(), color)
            }
            itemView?.findViewById<ImageView>(R.id.image)?.setImageDrawable(drawable)

            itemView?.findViewById<TextView>(R.id.last_message)?.setText(
                teacherStudentsMessagesResponseList[position].message
            )
            itemView?.findViewById<TextView>(R.id.date)?.setText(
                teacherStudentsMessagesResponseList[position].dateTime.parseDate()
            )

            // The position is the one captured at this bind. The next bind replaces the listener,
            // so a tap uses the row's current data.
            itemView?.findViewById<RelativeLayout>(R.id.container)?.setOnClickListener {
                intentToComplaintDetailsBundle?.let {
                    // These keys become the details screen's extras. memberId travels under
                    // "teacher_id" whatever the user type.
                    it.putString(
                        "teacher_id",
                        teacherStudentsMessagesResponseList[position].memberId
                    )
                    it.putString(
                        "message",
                        teacherStudentsMessagesResponseList[position].message
                    )
                    it.putString("name", teacherStudentsMessagesResponseList[position].name)
                    it.putString("user_type", teacherStudentsMessagesResponseList[position].userType)
                    it.putString("phone_no", teacherStudentsMessagesResponseList[position].phoneNo)
                }
                intentToComplaintDetails!!.putExtras(intentToComplaintDetailsBundle!!)
                context.startActivity(intentToComplaintDetails)
            }


        }
    }

}

// Formats a "yyyy-MM-dd HH:mm:ss" timestamp as a 12-hour time of day.
fun String?.parseDate(): String {
    // The date part is read but dropped: a time of 14:05:00 comes out as "02:05 PM". The AM/PM
    // text follows the device's default locale.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    // this!! throws on a null timestamp, and parse throws ParseException when the text does not
    // begin with this pattern.
    val date = inputFormat.parse(this!!)
    return outputFormat.format(date!!)
}
