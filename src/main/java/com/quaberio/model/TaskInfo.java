/*
 * Holds task details and the list of its steps, all set-only.
 */
package com.quaberio.model;

import java.util.ArrayList;

/**
 * 任务详情: the "taskinfo" reply (GetTaskInfo) with its steps.
 */
public class TaskInfo {

	private int id;
	private String size;
	private String gameinfo;
	private ArrayList<TaskData> tasks;

	public void setId(int id) {
		this.id = id;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setGameinfo(String gameinfo) {
		this.gameinfo = gameinfo;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later edits to that list show here.
	 */
	public void setTasks(ArrayList<TaskData> tasks) {
		this.tasks = tasks;
	}
}
