@echo off
rem start the application
