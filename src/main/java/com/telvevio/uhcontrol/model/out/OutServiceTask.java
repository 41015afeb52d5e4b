/*
 * Serializable pair of strings naming a task's type and its project, both null until set, with no
 * logic beyond getters and setters.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutServiceTask implements Serializable {

    private String taskType;
    private String taskProject;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskProject() {
        return taskProject;
    }

    public void setTaskProject(String taskProject) {
        this.taskProject = taskProject;
    }
}
