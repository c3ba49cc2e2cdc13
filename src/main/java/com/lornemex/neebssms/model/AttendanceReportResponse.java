package com.lornemex.neebssms.model;

import com.lornemex.neebssms.mapper.ListMapper;

/**
 * One attendance day of attendance/report. It is the row AttendanceReportAdapter shows as a
 * ListMapper (keys nDate, nDay, Absent, Late), so it adds nothing of its own.
 */
public class AttendanceReportResponse extends ListMapper
{
}
